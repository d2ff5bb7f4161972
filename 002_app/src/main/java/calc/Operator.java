/*
 * Describes one arithmetic operator by its symbol, operand count, associativity and precedence. It
 * evaluates the operator through an integer opcode fixed at construction; apply reads no other
 * field.
 */
package calc;

public final class Operator
{
    public final static char[] SYMBOLS = {'+', '-', '*', '/', '%', '^', '!', '#', '§', '$', '&', ';', ':', '~',
            '<', '>', '|', '=', '÷', '√', '∛', '⌈', '⌊'};
    public final int opcode;
    public final int arity;
    public final boolean leftAssociative;
    public final String symbol;
    public final int precedence;

    public Operator( String symbol, int arity, boolean leftAssoc, int precedence, int op_code )
    {
        this.opcode=op_code;
        this.arity = arity;
        this.leftAssociative = leftAssoc;
        this.symbol = symbol;
        this.precedence = precedence;
    }

    /**
     * Opcodes 2 and 3 are unary and read only values[0]. The others read values[0] and values[1],
     * so passing fewer values throws ArrayIndexOutOfBoundsException. Any opcode outside 0 to 6
     * takes the remainder branch, which is how OperatorTable's opcode 7 gets there.
     */
    public final double apply(double... values )
    {
        return switch (opcode)
        {
            case 0 -> values[0]+values[1];
            case 1 -> values[0]-values[1];
            case 2 -> (-values[0]);
            case 3 -> (values[0]);
            case 4 -> values[0]*values[1];
            case 5 ->
            {
                // Double division by zero would otherwise give infinity or NaN; here it fails
                // instead, as the remainder branch does.
                if (values[1]==0) throw new ArithmeticException("Division by zero!");
                yield values[0]/values[1];
            }
            case 6 -> Math.pow(values[0], values[1]);
            default ->
            {
                if (values[1]==0) throw new ArithmeticException("Division by zero!");
                yield values[0]%values[1];
            }
        };
    }
}
