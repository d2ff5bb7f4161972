/*
 * Holds eight fixed operators, built once in a static block, and resolves a symbol plus an operand
 * count to one of them.
 */
package calc;

public abstract class OperatorTable
{
    public final static Operator[] OPERATORS = new Operator[8];

    // Slots 6 and 7 hold the unary forms; the last argument is the opcode used by Operator.apply.
    static
    {
        OPERATORS[0] = new Operator("+", 2, true, 500, 0);
        OPERATORS[1] = new Operator("-", 2, true, 500, 1);
        OPERATORS[6] = new Operator("-", 1, false, 5000, 2);
        OPERATORS[7] = new Operator("+", 1, false, 5000, 3);
        OPERATORS[2] = new Operator("*", 2, true, 1000, 4);
        OPERATORS[3] = new Operator("/", 2, true, 1000, 5);
        OPERATORS[4] = new Operator("^", 2, false, 10000, 6);
        OPERATORS[5] = new Operator("%", 2, true, 1000, 7);
    }

    /**
     * Only '+' and '-' look at arity: 1 picks the unary slot and any other value picks the binary
     * one, so find('*', 1) still returns binary multiply. '÷' shares the '/' entry, and an
     * unlisted symbol returns null.
     */
    public static Operator find(char symbol, int arity)
    {
        return switch (symbol)
        {
            case '+' -> (arity == 1) ? OPERATORS[7] : OPERATORS[0];
            case '-' -> (arity == 1) ? OPERATORS[6] : OPERATORS[1];
            case '*' -> OPERATORS[2];
            case '/', '÷' -> OPERATORS[3];
            case '%' -> OPERATORS[5];
            case '^' -> OPERATORS[4];
            default -> null;
        };
    }

}
