/**
 * Converts an infix arithmetic formula into space-separated postfix notation and writes it into
 * PolishNotation.midlet.opz instead of returning it. The constructor rewrites unary minuses with
 * preprocess, stores the new length, then runs toPostfix. toPostfix keeps its operators in the
 * stack array, with top as the index that only push and pop change.
 */
public final class PolishConverter {
    private String operators = "+-*/(";
    /**
     * Ranks follow the order of operators: + and - rank 1, * and / rank 2, and '(' ranks 0, so no
     * operator is ever popped past it.
     */
    private byte priorities[] = {1, 1, 2, 2, 0};
    /**
     * Slot 0 is never written because push pre-increments top, so it stays '\0' as a bottom
     * sentinel and at most 499 operators fit.
     */
    private char stack[] = new char[500];
    private int top = 0;
    private int length;
    public PolishConverter(String formula) {

        formula = preprocess(formula);
        // toPostfix loops up to this field, so it must be set from the preprocessed string before
        // that call.
        length = formula.length();


        PolishNotation.midlet.opz.setString(toPostfix(formula));

    }

    private void push(char c) {
        stack[++top] = c;
    }

    private char pop() {
        char temp = stack[top];
        stack[top--] = '\0';
        return temp;
    }

    private String preprocess(String formula) {
        StringBuffer sb = new StringBuffer(formula);

        // A minus at the start or right after '(' gets a zero, so "(-3)" becomes "(0-3)".
        if (sb.length() > 0 && sb.charAt(0) == '-') {sb.insert(0, '0');}

        // After an insert, i is not advanced, and the next pass steps over the new '0'; for
        // example "((-2" becomes "((0-2".
        for (int i = 0; i < sb.length();) {
            if (sb.charAt(i) == '(' && i + 1 < sb.length() && sb.charAt(i + 1) == '-') {
                sb.insert(i + 1, '0');
            } else {
                i++;
            }
        }
        return sb.toString();
    }

    private static boolean containsChar(char s, String search) {
        boolean result = false;
        for (int j = 0; j < search.length(); j++) {
            if (search.charAt(j) == s) {
                result = true;
                break;
            }
        }
        return result;
    }

    private String toPostfix(String formula) {
        String result = "";
        // Once an operator or parenthesis is seen, the next operand character is preceded by a
        // space, and consecutive other characters join one token.
        boolean sep = false;
        for (int i = 0; i < length; i++) {
            if (!(containsChar(formula.charAt(i), "+-*/()"))) {
                if (sep) {
                    result = result + ' ';
                }
                result = result + formula.charAt(i);
                sep = false;
            } else {
                sep = true;
                if (formula.charAt(i) == '(') {
                    // an opening parenthesis is pushed unchanged
                } else if (formula.charAt(i) == ')') {
                    // Pops back to the matching '(' and drops it; without one, the loop stops at
                    // the sentinel and the ')' is ignored.
                    while (top != 0 && stack[top] != '(') {
                        result = result + ' ' + pop();
                    }
                    if (top != 0) {pop();}
                    continue;
                } else if (containsChar(formula.charAt(i), "+-*/")) {
                    // Pops while the top ranks at least as high, so equal ranks pop left to right;
                    // the sentinel ends the loop. For example, "12*1+4" gives "12 1 * 4 +".
                    while (priorities[operatorIndex(stack[top], operators)] >=
                           priorities[operatorIndex(formula.charAt(i), operators)]) {
                        result = result + ' ' + pop();
                    }

                } else {
                    continue;
                }
                push(formula.charAt(i));
            }

        }
        // Any '(' still open is emitted here along with the remaining operators.
        while (top != 0) {
            result = result + ' ' + pop();
        }
        return result;
    }

    private static int operatorIndex(char s, String search) {
        int result = search.indexOf(s);
        if (result == -1) {
            // Characters not in operators, including the '\0' sentinel, get the rank-0 slot of
            // '('.
            result = 4;
        }
        return result;
    }

}
