/*
 * Runs a MIDlet form where the user types an infix formula and sees its reverse Polish notation.
 * startApp builds an input field and a read-only output field. commandAction passes the input to
 * PolishConverter, which writes into opz through the static midlet reference set in the
 * constructor.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;

/**
 * Front-end class for a midlet
 */



public class PolishNotation extends MIDlet implements CommandListener {

    private Form form;
    private Command calcCommand;
    private Command exitCommand;
    public TextField fm;
    public TextField opz;
    /**
     * PolishConverter reaches opz through this, so startApp must have run before any conversion.
     */
    public static PolishNotation midlet;
    public Display dsp;

    

    public PolishNotation() {
       
        midlet=this;

    }

    /**
     * Each call builds and shows a new form and fields, replacing the earlier ones.
     */
    public void startApp() {
        dsp = Display.getDisplay(this);
        form = new Form("Обратная польская запись");

        fm = (new TextField("Исходная формула",
                                   "12*1+4/4+(7+9)/8+21",255,TextField.ANY));
        opz = (new TextField("Обратная польская запись",
                                   "",255,TextField.UNEDITABLE));


        //команды
        calcCommand = new Command("Расчет", Command.OK, 1);
        exitCommand = new Command("Выход", Command.BACK, 2);
        

        form.addCommand(calcCommand);
        form.addCommand(exitCommand);
        form.append(fm);
        form.append(opz);
        form.setCommandListener(this);
        dsp.setCurrent(form);
       
    }

    public void pauseApp() {
    }

    public void destroyApp(boolean unconditional) {
        notifyDestroyed();
    }

    public void commandAction(Command command, Displayable disp) {
        if (command.equals(List.SELECT_COMMAND) || command.equals(calcCommand)) {
            new PolishConverter(fm.getString());

            // The converter has already filled opz; from here on its contents can be edited.
            opz.setConstraints(TextField.ANY);

        }
        if (command.equals(exitCommand)) {
            notifyDestroyed();

        }
    }

}
