/*
 * Ed25519 group arithmetic over BigInteger, where every point is a four-element array {X, Y, Z, T}
 * with each coordinate reduced modulo fieldPrime. decodePoint turns a little-endian encoding into
 * a point through decodeLittleEndian and recoverX. addPoints is the single addition formula, and
 * scalarMultiply and isIdentity also use it for doubling. The static constants are initialised in
 * textual order and must be ready before basePoint, whose initialiser already calls recoverX.
 */
package app.verify;

import java.math.BigInteger;

/**
 * {@link EdwardsCurve} — арифметика точек Ed25519 на скрученной кривой Эдвардса.
 * <p>
 * РАСШИРЕННЫЕ КООРДИНАТЫ (X,Y,Z,T), ТОЧКА (X:Y:Z:T) = (X/Z, Y/Z),
 * ПРИ ЭТОМ T = X·Y / Z, И СЛОЖЕНИЕ ТОЧЕК ДЕЛАЕТСЯ БЕЗ ДЕЛЕНИЙ.
 * КРИВАЯ: −x² + y² = 1 + D·x²·y², D = −121665/121666, ПРОСТОЕ ЧИСЛО ПОЛЯ
 * P = 2^255 − 19, ПОРЯДОК ПОДГРУППЫ L = 2^252 + 27742317777372353535851937790883648493.
 */
public abstract class EdwardsCurve {

    public static final BigInteger two = BigInteger.valueOf(2L);

    public static final BigInteger fieldPrime =
            BigInteger.ONE.shiftLeft(255).subtract(BigInteger.valueOf(19L));

    public static final BigInteger groupOrder = BigInteger.ONE.shiftLeft(252)
            .add(new BigInteger("27742317777372353535851937790883648493"));

    /**
     * Division by 121666 is done as multiplication by its Fermat inverse 121666^(P−2), and the
     * final mod keeps D in [0, P).
     */
    public static final BigInteger curveD = BigInteger.valueOf(-121665L)
            .multiply(BigInteger.valueOf(121666L).modPow(
                    fieldPrime.subtract(BigInteger.valueOf(2L)),
                    fieldPrime))
            .mod(fieldPrime);

    /** Квадратный корень из −1 по модулю P. */
    public static final BigInteger sqrtMinusOne = BigInteger.valueOf(2L).modPow(
            fieldPrime.subtract(BigInteger.ONE).shiftRight(2),
            fieldPrime);

    /** DER-ПРЕФИКС ОТКРЫТОГО КЛЮЧА ED25519 В SUBJECTPUBLICKEYINFO. */
    public static final byte[] encodedKeyHeader = new byte[]{48, 42, 48, 5, 6, 3, 43, 101, 112, 3, 33, 0};

    public static volatile Boolean available;

    /** Базовая точка: y = 4/5, x — чётный корень. */
    public static final BigInteger[] basePoint = {
            recoverX(BigInteger.valueOf(4L).multiply(BigInteger.valueOf(5L).modPow(
                            fieldPrime.subtract(BigInteger.valueOf(2L)),
                            fieldPrime))
                    .mod(fieldPrime), 0),
            BigInteger.valueOf(4L).multiply(BigInteger.valueOf(5L).modPow(
                            fieldPrime.subtract(BigInteger.valueOf(2L)),
                            fieldPrime))
                    .mod(fieldPrime),
            BigInteger.ONE,
            recoverX(BigInteger.valueOf(4L).multiply(BigInteger.valueOf(5L).modPow(
                            fieldPrime.subtract(BigInteger.valueOf(2L)),
                            fieldPrime))
                    .mod(fieldPrime), 0).multiply(
                    BigInteger.valueOf(4L).multiply(BigInteger.valueOf(5L).modPow(
                                    fieldPrime.subtract(BigInteger.valueOf(2L)),
                                    fieldPrime))
                            .mod(fieldPrime)).mod(fieldPrime)
    };

    /**
     * Unified addition for the a = −1 curve. With A=(Y1−X1)(Y2−X2), B=(Y1+X1)(Y2+X2), C=2·D·T1·T2
     * and Dz=2·Z1·Z2, it returns (E·F, G·H, F·G, E·H), where E=B−A, F=Dz−C, G=Dz+C and H=B+A. It
     * has no special case for equal inputs, so it doubles as well, and it writes only to a new
     * array.
     */
    public static BigInteger[] addPoints(
            BigInteger[] first,
            BigInteger[] second) {
        BigInteger[] result = new BigInteger[4];
        BigInteger diffProduct = first[1].subtract(
                        first[0])
                .multiply(second[1].subtract(
                        second[0]))
                .mod(fieldPrime);
        BigInteger sumProduct = first[1].add(
                        first[0])
                .multiply(second[1].add(
                        second[0]))
                .mod(fieldPrime);
        BigInteger tProduct = two.multiply(
                        first[3])
                .multiply(second[3])
                .multiply(curveD)
                .mod(fieldPrime);
        BigInteger zProduct = two.multiply(
                        first[2])
                .multiply(second[2])
                .mod(fieldPrime);
        // e, f, g and h may be negative; the mod after each product brings the coordinates back
        // into [0, P).
        BigInteger e = sumProduct.subtract(diffProduct);
        BigInteger f = zProduct.subtract(tProduct);
        BigInteger g = zProduct.add(tProduct);
        BigInteger h = sumProduct.add(diffProduct);
        result[0] = e.multiply(f).mod(fieldPrime);
        result[1] = g.multiply(h).mod(fieldPrime);
        result[2] = f.multiply(g).mod(fieldPrime);
        result[3] = e.multiply(h).mod(fieldPrime);
        return result;
    }

    /**
     * Bit 255 carries the parity of x and the low 255 bits carry y. The result is null when
     * recoverX rejects y; otherwise it is a point with Z = 1 and T = x·y.
     */
    public static BigInteger[] decodePoint(
            byte[] encoded) {
        BigInteger value = decodeLittleEndian(encoded);
        int sign = value.testBit(255)
        ? 1
        : 0;
        BigInteger y = value.clearBit(255);
        BigInteger x = recoverX(y, sign);
        if (x == null) {
            return null;
        }
        return new BigInteger[]{
                x, y, BigInteger.ONE,
                x.multiply(y).mod(fieldPrime)
        };
    }

    /**
     * Reverses the bytes and reads them as an unsigned big-endian number, so {0x01, 0x02} gives
     * 0x0201 = 513 and an empty array gives zero.
     */
    public static BigInteger decodeLittleEndian(
            byte[] bytes) {
        byte[] reversed = new byte[
                bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            reversed[i] = bytes[
                    bytes.length - 1 - i];
        }
        return new BigInteger(1, reversed);
    }

    /**
     * Right-to-left double-and-add starting from the neutral point (0, 1, 1, 0). For scalar 5
     * (binary 101), bit 0 adds P, bit 1 only doubles, and bit 2 adds 4P, giving 5P. A zero scalar
     * has bitLength 0 and returns the neutral point.
     */
    public static BigInteger[] scalarMultiply(
            BigInteger scalar,
            BigInteger[] point) {
        BigInteger[] result = {
                BigInteger.ZERO, BigInteger.ONE, BigInteger.ONE, BigInteger.ZERO
        };
        BigInteger[] doubled = point;
        for (int i = 0; i < scalar.bitLength(); i++) {
            if (scalar.testBit(i)) {
                result = addPoints(result, doubled);
            }
            doubled = addPoints(doubled, doubled);
        }
        return result;
    }

    /** Восстанавливает x по y и знаковому биту; null, если точки нет. */
    public static BigInteger recoverX(
            BigInteger y,
            int sign) {
        // A y that is not reduced below P is refused, so every accepted y is already canonical.
        if (y.compareTo(fieldPrime) >= 0) {
            return null;
        }
        BigInteger ySquared = y.multiply(y);
        BigInteger numerator = ySquared.subtract(BigInteger.ONE);
        BigInteger denominator = curveD.multiply(
                ySquared).add(BigInteger.ONE);
        // x² = (y² − 1)/(D·y² + 1); the division is multiplication by the denominator raised to
        // P−2.
        BigInteger xSquared = numerator.multiply(denominator.modPow(
                        fieldPrime
                                .subtract(two),
                        fieldPrime))
                .mod(fieldPrime);
        // x = 0 has no odd form, so a sign bit of 1 together with x² = 0 matches no point.
        if (xSquared.signum() == 0) {
            return sign == 1 ? null : BigInteger.ZERO;
        }
        // Because P ≡ 5 mod 8, x²^((P+3)/8) squares to either x² or −x²; in the second case,
        // multiplying by sqrtMinusOne corrects it.
        BigInteger root = xSquared.modPow(fieldPrime.add(
                        BigInteger.valueOf(3L))
                .shiftRight(3), fieldPrime);
        if (root.multiply(
                        root)
                .subtract(xSquared)
                .mod(fieldPrime)
                .signum() != 0) {
            root = root.multiply(sqrtMinusOne).mod(fieldPrime);
        }
        // If the corrected root still fails, x² is not a square mod P and y lies on no curve
        // point.
        if (root.multiply(root).subtract(xSquared).mod(
                        fieldPrime)
                .signum() != 0) {
            return null;
        }
        // P − root has the opposite parity because P is odd, so this picks the root whose low bit
        // equals the sign.
        if (root.testBit(0)
                != (sign == 1)) {
            root = fieldPrime.subtract(root);
        }
        return root;
    }

    /** Проверяет, что 8·P — нейтральная точка. */
    public static boolean isIdentity(
            BigInteger[] point) {
        // Three doublings give 8·point. In projective form the neutral point has X ≡ 0 and Y ≡ Z,
        // and those are the two conditions tested.
        BigInteger[] multiple = point;
        for (int i = 0; i < 3; i++) {
            multiple = addPoints(multiple, multiple);
        }
        BigInteger x = multiple[0].mod(fieldPrime);
        if (x.signum() == 0) {
            return multiple[1].subtract(multiple[2]).mod(
                            fieldPrime)
                    .signum()
                    == 0;
        }
        return false;
    }
}
