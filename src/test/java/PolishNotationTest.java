/*
 * Launches the PolishNotation MIDlet headless in MicroEmulator and checks its conversion of infix
 * formulas to postfix. Each test reaches the running instance through the class's static midlet
 * field, set while the emulator starts it. The calculate helper writes a formula into the fm
 * field, fires SELECT_COMMAND and reads the postfix text from opz.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.List;

import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the MIDlet in MicroEmulator as a phone does, then drives its commands.
 */
public class PolishNotationTest {

    private PolishNotation midlet;

    @Before
    public void startMidlet() {
        // Clearing the static field first keeps the later read from returning an instance left by
        // an earlier test.
        PolishNotation.midlet = null;
        // The system class loader lets the emulator share the test's PolishNotation class, so both
        // see one static field; records stay in memory.
        Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "PolishNotation"});
        midlet = PolishNotation.midlet;
    }

    private String calculate(String formula) {
        midlet.fm.setString(formula);
        // A null displayable is passed, so the conversion must not depend on which screen raised
        // the command.
        midlet.commandAction(List.SELECT_COMMAND, null);
        return midlet.opz.getString();
    }

    @Test
    public void startShowsFormWithDefaultFormula() throws InterruptedException {
        // The emulator shows the form on its own event thread.
        for (int i = 0; i < 50 && midlet.dsp.getCurrent() == null; i++) {
            // Polls at most 50 times, about five seconds; if the form never shows, the title
            // lookup below fails.
            Thread.sleep(100);
        }
        assertEquals("Обратная польская запись", midlet.dsp.getCurrent().getTitle());
        assertEquals("12*1+4/4+(7+9)/8+21", midlet.fm.getString());
        assertEquals("", midlet.opz.getString());
    }

    @Test
    public void calculateWritesPostfixIntoResult() {
        assertEquals("12 1 * 4 4 / + 7 9 + 8 / + 21 +", calculate("12*1+4/4+(7+9)/8+21"));
    }

    @Test
    public void exitEndsMidlet() throws Exception {
        // exitCommand is private, so reflection reads it.
        Field exit = PolishNotation.class.getDeclaredField("exitCommand");
        exit.setAccessible(true);
        midlet.commandAction((Command) exit.get(midlet), null);
        assertNull(MIDletBridge.getMIDletContext(midlet));
    }

    @Test
    public void higherPriorityOperatorGoesFirst() {
        assertEquals("2 3 4 * +", calculate("2+3*4"));
        assertEquals("2 3 * 4 +", calculate("2*3+4"));
    }

    @Test
    public void equalPriorityPopsLeftToRight() {
        // 8-3 is emitted before -2, giving (8-3)-2 = 3, not 8-(3-2) = 7.
        assertEquals("8 3 - 2 -", calculate("8-3-2"));
    }

    @Test
    public void parenthesesOverridePriority() {
        assertEquals("2 3 4 + *", calculate("2*(3+4)"));
        assertEquals(" 2 3 + 4 *", calculate("(2+3)*4"));
    }

    @Test
    public void unaryMinusGetsZero() {
        assertEquals("0 5 - 2 +", calculate("-5+2"));
        assertEquals("2 0 3 - *", calculate("2*(-3)"));
        // Each (-1) becomes 0 1 -, a zero operand before the negated value.
        assertEquals(" 0 1 - 0 1 - + 0 1 - + 0 1 - + 0 1 - +", calculate("(-1)+(-1)+(-1)+(-1)+(-1)"));
    }

    @Test
    public void operandsKeepAllTheirCharacters() {
        assertEquals("ab 12 +", calculate("ab+12"));
    }

    @Test
    public void emptyFormulaGivesEmptyResult() {
        assertEquals("", calculate(""));
    }
}
