/*
 * Holds seven immutable form values and gives them data-class behaviour. copy builds a changed
 * instance from a bitmask of fields to keep, equals and hashCode cover all seven fields in
 * declaration order, and toString prints each field as name=value.
 */
package app.ui4;

import G0.CollectionHashing;
import Q2.Intrinsics;
import p1.Strings;

public final class CreateForm {
	public final String name;
	public final String minecraft;
	public final boolean plugins;
	public final String plan;
	public final int hours;
	public final boolean crossplay;
	public final boolean eula;

	public CreateForm(String str, String str2, boolean z, String str3, int i, boolean z2, boolean z3) {
		this.name = str;
		this.minecraft = str2;
		this.plugins = z;
		this.plan = str3;
		this.hours = i;
		this.crossplay = z2;
		this.eula = z3;
	}

	/**
	 * Each parameter has one bit in i2, from 1 for name up to 64 for eula, and a set bit keeps
	 * this form's value and ignores the argument. For example, i2 = 111 (127 minus 16) keeps every
	 * field but hours, so copy(form, null, null, false, null, 4, false, false, 111) returns form
	 * with only hours changed to 4.
	 */
	public static CreateForm copy(CreateForm createForm, String str, String str2, boolean z, String str3, int i, boolean z2, boolean z3, int i2) {
		if ((i2 & 1) != 0) {
			str = createForm.name;
		}
		String str4 = str;
		if ((i2 & 2) != 0) {
			str2 = createForm.minecraft;
		}
		String str5 = str2;
		if ((i2 & 4) != 0) {
			z = createForm.plugins;
		}
		boolean z4 = z;
		if ((i2 & 8) != 0) {
			str3 = createForm.plan;
		}
		String str6 = str3;
		if ((i2 & 16) != 0) {
			i = createForm.hours;
		}
		int i3 = i;
		if ((i2 & 32) != 0) {
			z2 = createForm.crossplay;
		}
		boolean z5 = z2;
		if ((i2 & 64) != 0) {
			z3 = createForm.eula;
		}
		createForm.getClass();
		Intrinsics.e("minecraft", str5);
		return new CreateForm(str4, str5, z4, str6, i3, z5, z3);
	}

	@Override
	public final boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof CreateForm)) {
			return false;
		}
		CreateForm createForm = (CreateForm) obj;
		// Intrinsics.areEqual counts two nulls as equal, so null strings compare without throwing;
		// the primitive fields are compared directly.
		if (!Intrinsics.areEqual(this.name, createForm.name)) {
			return false;
		}
		if (!Intrinsics.areEqual(this.minecraft, createForm.minecraft)) {
			return false;
		}
		if (this.plugins != createForm.plugins) {
			return false;
		}
		if (!Intrinsics.areEqual(this.plan, createForm.plan)) {
			return false;
		}
		return this.hours == createForm.hours && this.crossplay == createForm.crossplay && this.eula == createForm.eula;
	}

	@Override
	public final int hashCode() {
		// name.hashCode() is called directly, so hashing needs a non-null name. The other fields
		// are folded in with 31 in the same order equals checks them, which keeps the hashes of
		// equal forms equal.
		int hash = CollectionHashing.combineStrings(Strings.combineBoolean(CollectionHashing.combineStrings(this.name.hashCode() * 31, 31, this.minecraft), 31, this.plugins), 31, this.plan);
		int hash2 = Strings.combineBoolean(Strings.combineInt(this.hours, hash, 31), 31, this.crossplay);
		return Boolean.hashCode(this.eula) + hash2;
	}

	@Override
	public final String toString() {
		String str = this.name;
		String str2 = this.minecraft;
		boolean z = this.plugins;
		String str3 = this.plan;
		int i = this.hours;
		boolean z2 = this.crossplay;
		boolean z3 = this.eula;
		// The describe helper starts the text with the class label and the first two fields; the
		// remaining fields are appended in field order and closed with ")".
		StringBuilder sbDescribe = CollectionHashing.describe("CreateForm(name=", str, ", minecraft=", str2, ", plugins=");
		sbDescribe.append(z);
		sbDescribe.append(", plan=");
		sbDescribe.append(str3);
		sbDescribe.append(", hours=");
		sbDescribe.append(i);
		sbDescribe.append(", crossplay=");
		sbDescribe.append(z2);
		sbDescribe.append(", eula=");
		sbDescribe.append(z3);
		sbDescribe.append(")");
		return sbDescribe.toString();
	}
}
