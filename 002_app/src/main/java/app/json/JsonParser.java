/*
 * Parses JSON text by recursive descent with fixed limits on depth, value count, string length and
 * number length. Depending on the constructor, the object can also add an offset around another
 * ChangeApplier, check bounds around another PositionTracker, or hold timing values around a
 * LayoutNodeImpl. The three fields change meaning with the role. Parsing enters at parseRoot,
 * which builds a parser, runs readValue once and requires that only whitespace follows. Methods
 * that cast mData to one role's type throw ClassCastException on an object built for another role.
 */
package app.json;

import app.applier.ApplierChecks;
import app.applier.ChangeApplier;
import app.collect.CollectionHashing;
import app.error.IllegalKindError;
import P2.BinaryFunction;
import app.grid.ApplierNode;
import app.grid.Constraints;
import app.grid.GridSpec;
import androidx.compose.animation.core.AnimationVector;
import app.inflate.InflaterStyles;
import app.inflate.ResourceInflater;
import app.layout.LayoutNodeImpl;
import app.position.PositionTracker;
import app.ui3.IndexShiftUtil;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.Xml;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Shared implementation whose role is chosen by the constructor: a bounded JSON parser over a string,
 * an offset-shifting change applier, an offset-checking position tracker, or a timed node wrapper.
 */
public final class JsonParser implements PositionTracker, ChangeApplier, ApplierNode {
	/**
	 * The role's payload, set by the constructor: the JSON text, a wrapped ChangeApplier or
	 * PositionTracker, a LayoutNodeImpl, a 256-byte array, or a list.
	 */
	public final Object mData;
	/**
	 * The char cursor into the JSON text. In other roles it is the offset added at depth 0, a
	 * tracker bound, the duration, an XML resource id, or a size from 1 to 256.
	 */
	public int mInt;
	/**
	 * Counts values read while parsing. In other roles it is the down/up depth, a tracker bound,
	 * the delay, or a layout resource id defaulting to -1.
	 */
	public int position;

	public JsonParser(int size) {
		this.mData = new byte[256];
		this.position = 0;
		// A size of 1 to 256 inclusive is accepted; 0 or 257 throws IllegalArgumentException
		// before mInt is set.
		if (size >= 1 && size <= 256) {
			this.mInt = size;
		} else {
			throw new IllegalArgumentException();
		}
	}

	/**
	 * Builds the error but does not throw it, so callers must throw it themselves. The message
	 * holds the given description and the current cursor, which is often one past the offending
	 * char because several callers advance before checking.
	 */
	public IllegalKindError syntaxError(String input) {
		final IllegalKindError error =
				new IllegalKindError(
						"Неверный JSON (" + input + ", позиция " + this.mInt + ")."
				);
		return error;
	}

	/**
	 * Matches the literal only as a prefix at the cursor and jumps over it; what follows is not
	 * checked here. For "nullx" at the root the cursor goes from 0 to 4, and parseRoot then
	 * rejects the leftover x because 4 is not the length 5.
	 */
	public void expectWord(
			String currValue,
			Boolean data
	) {
		String string = (String)this.mData;
		if (!string.startsWith(currValue, this.mInt)) {
			throw this.syntaxError("неизвестное слово");
		}
		this.mInt = currValue.length() + this.mInt;
	}

	public String readString() {
		String str = (String) this.mData;
		// Skips the opening quote without checking it; readValue and the key loop both verify it
		// first. On return the cursor sits just past the closing quote.
		++this.mInt;
		StringBuilder sb = new StringBuilder();
		while (this.mInt < str.length()) {
			char nextChar = str.charAt(this.mInt++);
			if (nextChar == '"') {
				return sb.toString();
			}
			// Raw chars below U+0020 are refused, so a literal tab inside quotes is an error,
			// while the escaped form \t is accepted below.
			if (nextChar < ' ') {
				throw this.syntaxError("управляющий символ в строке");
			}

			if (nextChar == '\\') {
				if (this.mInt >= str.length()) {
					throw this.syntaxError("незакрытая строка");
				}
				char nextEscapedChar = str.charAt(this.mInt++);
				if (nextEscapedChar == '"') {
					sb.append('"');
				} else if (nextEscapedChar == '\\') {
					sb.append('\\');
				} else if (nextEscapedChar == '/') {
					sb.append('/');
				} else if (nextEscapedChar == 'b') {
					sb.append('\b');
				} else if (nextEscapedChar == 'f') {
					sb.append('\f');
				} else if (nextEscapedChar == 'n') {
					sb.append('\n');
				} else if (nextEscapedChar == 'r') {
					sb.append('\r');
				} else if (nextEscapedChar == 't') {
					sb.append('\t');
				} else if (nextEscapedChar == 'u') {
					// Four chars must remain after the u; with fewer, the error is raised before
					// any of them is read.
					if (this.mInt + 4 > str.length()) {
						throw this.syntaxError("обрезанный \\u");
					}

					int codePoint = 0;
					for (int i = 0; i < 4; ++i) {
						int hexInt = Character.digit(str.charAt(this.mInt++), 16);
						if (hexInt < 0) {
							throw this.syntaxError("неверный \\u");
						}
						codePoint = (codePoint * 16) + hexInt;
					}
					sb.append((char) codePoint);
				} else {
					throw this.syntaxError("неверная escape-последовательность");
				}
			} else {
				sb.append(nextChar);
			}
			// Checked after every append, so the text may reach 1,048,576 chars and the next one
			// throws. This error bypasses syntaxError, so its message has no position.
			if (sb.length() > 1048576) {
				throw new IllegalKindError("Строка в JSON слишком длинная.");
			}
		}
		throw this.syntaxError("незакрытая строка");
	}

	/**
	 * Dispatches on the char at the cursor, which callers have already moved past whitespace.
	 * level counts enclosing containers with the root at 0, so a value at level 65 throws.
	 * position counts every value, containers included, across the whole document, so the
	 * 2,000,001st value fails even if every array is small.
	 */
	public Object readValue(int level) {
		String string = (String)this.mData;
		if (level > 64) {
			throw new IllegalKindError("JSON слишком глубоко вложен.");
		}
		if (this.mInt >= string.length()) {
			throw this.syntaxError("неожиданный конец");
		}
		if (++this.position > 2000000) {
			throw new IllegalKindError("В JSON слишком много значений.");
		}
		char next = string.charAt(this.mInt);
		int start;
		if (next != '"') {
			if (next != '[') {
				if (next != 'f') {
					if (next != 'n') {
						if (next != 't') {
							if (next != '{') {
								// Follows the JSON number grammar: an optional minus, then a lone
								// 0 or a 1-9 followed by digits, then an optional fraction and
								// exponent. For 01 only the 0 is consumed, and the caller then
								// rejects the stray 1. A leading plus or dot never reaches here
								// and fails as an unexpected char.
								if (next == '-' || (next >= '0' && next <= '9')) {
									boolean isInt = true;
									start = this.mInt;
									if (string.charAt(this.mInt) == '-') {
										this.mInt++;
									}
									if (this.mInt >= string.length()) {
										throw this.syntaxError("обрезанное число");
									}
									if (string.charAt(this.mInt) == '0') {
										this.mInt++;
									} else {
										if (string.charAt(this.mInt) < '1' || string.charAt(this.mInt) > '9') {
											throw this.syntaxError("неверное число");
										}
										// Character.isDigit also matches non-ASCII digits, so the
										// U+0080 test keeps this loop to 0-9.
										while (this.mInt < string.length() && Character.isDigit(string.charAt(this.mInt)) && string.charAt(this.mInt) < '\u0080') {
											this.mInt++;
										}
									}
									if (this.mInt < string.length() && string.charAt(this.mInt) == '.') {
										isInt = false;
										this.mInt++;
										int fractionStart = this.mInt;
										while (this.mInt < string.length() && string.charAt(this.mInt) >= '0' && string.charAt(this.mInt) <= '9') {
											this.mInt++;
										}
										if (this.mInt == fractionStart) {
											throw this.syntaxError("неверная дробь");
										}
									}
									if (this.mInt < string.length() && (string.charAt(this.mInt) == 'e' || string.charAt(this.mInt) == 'E')) {
										isInt = false;
										this.mInt++;
										if (this.mInt < string.length() && (string.charAt(this.mInt) == '+' || string.charAt(this.mInt) == '-')) {
											this.mInt++;
										}
										int exponentStart = this.mInt;
										while (this.mInt < string.length() && string.charAt(this.mInt) >= '0' && string.charAt(this.mInt) <= '9') {
											this.mInt++;
										}
										if (this.mInt == exponentStart) {
											throw this.syntaxError("неверная экспонента");
										}
									}
									String representation = string.substring(start, this.mInt);
									if (representation.length() > 64) {
										throw this.syntaxError("слишком длинное число");
									}
									// Integers without a fraction or exponent become Long, so 1
									// gives a Long while 1.0 gives a Double. A value beyond the
									// long range, such as 9223372036854775808, throws
									// NumberFormatException, is caught, and comes back as a
									// double.
									if (isInt) {
										try {
											return Long.parseLong(representation);
										} catch (NumberFormatException ignored) {
											// Too large for a long: fall through to a double.
										}
									}
									// BigDecimal reads the decimal text exactly and doubleValue
									// rounds once. So 1e400 gives Infinity rather than an error,
									// while an exponent BigDecimal cannot hold is reported as an
									// invalid number.
									try {
										return new BigDecimal(representation).doubleValue();
									} catch (NumberFormatException e) {
										throw this.syntaxError("неверное число");
									}
								}
								throw this.syntaxError("неожиданный символ");
							} else {
								++this.mInt;
								// LinkedHashMap keeps keys in document order, and the result is
								// handed out as an unmodifiable view.
								LinkedHashMap map = new LinkedHashMap();
								this.skipWhitespace();

								if (this.mInt < string.length() && string.charAt(this.mInt) == '}') {
									++this.mInt;
									return Collections.unmodifiableMap(map);
								} else {
									// Each round reads one key-value pair and then requires ',' or
									// '}'. After a comma another key is demanded, so {"a":1,}
									// fails at the key check.
									do {
										this.skipWhitespace();

										if (this.mInt >= string.length() || string.charAt(this.mInt) != '"') {
											throw this.syntaxError("ожидался ключ");
										}

										String key = this.readString();
										this.skipWhitespace();

										if (this.mInt >= string.length() || string.charAt(this.mInt) != ':') {
											throw this.syntaxError("ожидалось ':'");
										}

										++this.mInt;
										this.skipWhitespace();
										Object value = this.readValue(level + 1);
										// The duplicate check runs only after the value is parsed,
										// so that value still counts toward the depth and value
										// limits. Keys over 40 chars are cut to their first 40 in
										// the message.
										if (map.containsKey(key)) {
											String keyPreview =
													key.length() > 40 ? CollectionHashing.concat(key.substring(0, 40), "…") : key;
											throw this.syntaxError("повтор ключа \"" + keyPreview + "\"");
										}
										map.put(key, value);
										this.skipWhitespace();

										if (this.mInt >= string.length()) {
											throw this.syntaxError("неожиданный конец");
										}

										char nextChar = string.charAt(this.mInt++);
										if (nextChar == '}') {
											return Collections.unmodifiableMap(map);
										}
										if (nextChar != ',') {
											throw this.syntaxError("ожидалась ',' или '}'");
										}
									} while (true);
								}
							}
						} else {
							Boolean data = Boolean.TRUE;
							this.expectWord("true", data);
							return data;
						}
					} else {
						// JSON null becomes Java null, so a null value and a missing key both give
						// null from get; only containsKey tells them apart.
						Boolean data = null;
						this.expectWord("null", data);
						return null;
					}
				} else {
					Boolean data = Boolean.FALSE;
					this.expectWord("false", data);
					return data;
				}
			} else {
				++this.mInt;
				ArrayList list = new ArrayList();
				this.skipWhitespace();

				if (this.mInt < string.length() && string.charAt(this.mInt) == ']') {
					++this.mInt;
					return Collections.unmodifiableList(list);
				} else {
					// After a comma another value is read, so [1,] fails when readValue meets ']'
					// as an unexpected char.
					while (true) {
						this.skipWhitespace();
						list.add(this.readValue(level + 1));
						this.skipWhitespace();

						if (this.mInt >= string.length()) {
							throw this.syntaxError("неожиданный конец");
						}

						char nextChar = string.charAt(this.mInt++);
						if (nextChar == ']') {
							return Collections.unmodifiableList(list);
						}
						if (nextChar != ',') {
							throw this.syntaxError("ожидалась ',' или ']'");
						}
					}
				}
			}
		} else {
			return this.readString();
		}
	}

	public void skipWhitespace() {
		String string = (String)this.mData;
		while (this.mInt < string.length()) {
			char c = string.charAt(this.mInt);
			// Only these four chars are whitespace here; a non-breaking space stops the loop and
			// is later rejected.
			if (c != ' ' && c != '\t' && c != '\r' && c != '\n') {
				return;
			}
			++this.mInt;
		}
	}

	public JsonParser(String input) {
		this.mData = input;
	}

	/**
	 * Null and oversize input are rejected before parsing; maxLength counts chars, not bytes. An
	 * empty string passes both checks and fails in readValue with an unexpected-end error.
	 */
	public static Object parseRoot(int maxLength, String data) {
		if (data == null) {
			throw new IllegalKindError("Пустой ответ.");
		}

		if (data.length() > maxLength) {
			throw new IllegalKindError("Ответ слишком большой.");
		}

		JsonParser parser = new JsonParser(data);
		// Skip a leading byte order mark.
		String bom = "\ufeff";
		// Only one leading U+FEFF is skipped; a second one reaches readValue and fails as an
		// unexpected char.
		if (data.startsWith(bom)) {
			parser.mInt = 1;
		}

		parser.skipWhitespace();
		Object parsed = parser.readValue(0);
		parser.skipWhitespace();

		// The input must hold a single value. For "1 2" the cursor stops at 2 after the trailing
		// whitespace, which is not the length 3, so parsing fails.
		if (parser.mInt != data.length()) {
			throw parser.syntaxError("лишние данные после документа");
		}

		return parsed;
	}

	public static Object parse(int maxLength, String data) {
		return parseRoot(maxLength, data);
	}

	public static Map parseObject(int i, String jsonData) {
		Object obj = parseRoot(i, jsonData);

		// A top-level array, string, number or literal is refused even though parseRoot accepted
		// it.
		if (!(obj instanceof Map)) {
			throw new IllegalKindError("Ожидался объект JSON.");
		}

		return (Map) obj;
	}

	/**
	 * Reads the element's state attributes. Index 0 sets mInt to a resource id, with its current
	 * value 0 as the default; index 1 sets position, defaulting to -1. A resource of type layout
	 * is loaded at once through ResourceInflater.
	 */
	public JsonParser(Context context, XmlResourceParser resourceParser) {
		this.mData = new ArrayList<>();
		this.position = -1;
		TypedArray a = context.obtainStyledAttributes(Xml.asAttributeSet(resourceParser), InflaterStyles.STATE_ATTRS);
		int count = a.getIndexCount();
		for (int i = 0; i < count; ++i) {
			int attr = a.getIndex(i);
			if (attr == 0) {
				this.mInt = a.getResourceId(attr, this.mInt);

			} else if (attr == 1) {
				int resId = a.getResourceId(attr, this.position);
				this.position = resId;
				String type = context.getResources().getResourceTypeName(resId);
				context.getResources().getResourceName(resId);
				if ("layout".equals(type)) {
					new ResourceInflater().loadLayout(context, resId);
				}
			}
		}
		// The TypedArray must not be read after this call.
		a.recycle();
	}

	/**
	 * The depth in position starts at 0, so the offset in mInt applies until the first down.
	 */
	public JsonParser(ChangeApplier applier, int i) {
		this.mData = applier;
		this.mInt = i;
	}

	/**
	 * Stores i as the duration and i2 as the delay; both also go with constraints into GridSpec.
	 */
	public JsonParser(int i, int i2, Constraints constraints) {
		this.mInt = i;
		this.position = i2;
		this.mData = new LayoutNodeImpl(new GridSpec(i, i2, constraints));
	}

	@Override
	public void insertTopDown(int inputInt, Object self) {
		int size;
		// The offset applies only at depth 0. With mInt 3 and no open down, insertTopDown(2, x)
		// reaches the wrapped applier as index 5; after one down, 2 passes through unchanged.
		if (this.position == 0) {
			size = this.mInt;
		} else {
			size = 0;
		}
		((ChangeApplier) this.mData).insertTopDown(
				inputInt + size,
				self

		);
	}

	@Override
	public void down(Object self) {
		// Raises the depth before forwarding, so no index is shifted until the matching up.
		this.position++;
		((ChangeApplier) this.mData).down(self);
	}

	@Override
	public void clear() {
		((ChangeApplier) this.mData).clear();
	}

	@Override
	public void apply(BinaryFunction binaryFunction, Object object) {
		((ChangeApplier) this.mData).apply(
				binaryFunction,
				object
		);
	}

	@Override
	public void insertBottomUp(int position, Object object) {
		int i = this.position;
		int size = 0;
		// Uses the same depth-0 shift as insertTopDown.
		if (i == 0) {
			size = this.mInt;
		}

		((ChangeApplier) this.mData).insertBottomUp(
				position + size,
				object
		);
	}

	@Override
	public void move(int i, int i2, int i3) {
		int size = 0;
		// Shifts both the source and the destination by the offset, but leaves the count i3 as is.
		if (this.position == 0) {
			size = this.mInt;
		}
		((ChangeApplier) this.mData).move(
				i + size,
				i2 + size,
				i3
		);
	}

	@Override
	public Object getCurrent() {
		return ((ChangeApplier) this.mData).getCurrent();
	}

	@Override
	public void remove(int start, int second) {
		int size;
		// Only the start index is shifted; second passes through unchanged.
		if (this.position == 0) {
			size = this.mInt;
		} else {
			size = 0;
		}
		((ChangeApplier) this.mData).remove(
				start + size,
				second
		);
	}

	@Override
	public int getDelay() {
		// Returns position, which holds the delay only when the node constructor built the object.
		return this.position;
	}

	@Override
	public AnimationVector valueAt(long input, AnimationVector scope, AnimationVector nodes, AnimationVector coordinates) {
		return ((LayoutNodeImpl) this.mData).valueAt(
				input,
				scope,
				nodes,
				coordinates
		);
	}

	@Override
	public int mapForward(int index) {
		int result = ((PositionTracker) this.mData).mapForward(index);
		// The check runs only for an index from 0 to position inclusive. With (tracker, 5, 8),
		// mapForward(3) passes the result, 5 and 3 to validateForward, while 9 or -1 returns the
		// result unchecked.
		if (index >= 0) {
			int position = this.position;
			if (index <= position) {
				IndexShiftUtil.validateForward(
						result,
						this.mInt,
						index
				);
			}
		}
		return result;
	}

	@Override
	public int getDuration() {
		return this.mInt;
	}

	@Override
	public AnimationVector velocityAt(long input, AnimationVector scope, AnimationVector nodes, AnimationVector coordinates) {
		return ((LayoutNodeImpl) this.mData).velocityAt(
				input,
				scope,
				nodes,
				coordinates
		);
	}

	@Override
	public int mapBackward(int index) {
		int result = ((PositionTracker) this.mData).mapBackward(index);
		// The bounds are swapped relative to mapForward: the index is tested against mInt, and
		// position goes to validateBackward. With (tracker, 5, 8), mapBackward(6) skips the check.
		if (index >= 0) {
			int position = this.mInt;
			if (index <= position) {
				IndexShiftUtil.validateBackward(
						result,
						this.position,
						index
				);
			}
		}
		return result;
	}

	@Override
	public void up() {
		int position = 1;
		if (!(this.position > 0)) {
			position = 0;
		}
		// An up with depth 0 or less calls reportError. If that call returns, position is still
		// decremented, possibly below zero, and the call is forwarded.
		if (position == 0) {
			ApplierChecks.reportError("OffsetApplier up called with no corresponding down");
		}
		this.position--;
		((ChangeApplier) this.mData).up();
	}

	/**
	 * i and i2 become the two bounds that mapForward and mapBackward read in opposite roles.
	 */
	public JsonParser(PositionTracker tracker, int i, int i2) {
		this.mInt = i;
		this.position = i2;
		this.mData = tracker;
	}
}
