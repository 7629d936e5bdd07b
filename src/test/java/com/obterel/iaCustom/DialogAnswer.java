package com.obterel.iaCustom;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.util.Arrays;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.text.JTextComponent;

/**
 * Run in its own JVM: {@code DialogAnswer <button> <main class> [args]} runs that main class while it presses the
 * button labelled so in the first dialog shown, as a user would, printing the dialog's text first; prints
 * "went on" where the main method returns.
 */
public class DialogAnswer extends Thread {

    private final String label;
    private final StringBuilder text = new StringBuilder();

    private DialogAnswer(String label) {
        this.label = label;
        // As a daemon thread, it does not keep the JVM alive when no dialog ever appears.
        setDaemon(true);
    }

    @Override
    public void run() {
        try {
            while (true) {
                for (Window window : Window.getWindows()) {
                    // The text is reset per window, so only the answered dialog's text is printed.
                    text.setLength(0);
                    final JButton button = find(window);
                    if (button != null) {
                        System.out.println(text);
                        // The click runs on the event dispatch thread, as Swing requires.
                        // Returning afterwards means only the first matching dialog is answered.
                        EventQueue.invokeLater(button::doClick);
                        return;
                    }
                }
                Thread.sleep(100);
            }
        } catch (InterruptedException e) {
        }
    }

    private JButton find(Container container) {
        JButton found = null;
        for (Component component : container.getComponents()) {
            if (component instanceof JLabel)
                text.append(((JLabel) component).getText()).append('\n');
            if (component instanceof JTextComponent)
                text.append(((JTextComponent) component).getText()).append('\n');
            // isShowing skips hidden buttons, such as an invisible Cancel.
            if (component instanceof JButton && component.isShowing() && label.equals(((JButton) component).getText()))
                found = (JButton) component;
            // The recursion collects nested text in component order. The last matching button
            // found wins.
            JButton inner = component instanceof Container ? find((Container) component) : null;
            if (inner != null)
                found = inner;
        }
        return found;
    }

    public static void main(String[] args) throws Exception {
        new DialogAnswer(args[0]).start();
        // The cast passes the array as the single main argument instead of spreading it as
        // varargs. If main throws, "went on" is not printed.
        Class.forName(args[1]).getMethod("main", String[].class).invoke(null, (Object) Arrays.copyOfRange(args, 2, args.length));
        System.out.println("went on");
        // Exiting here stops remaining AWT threads from keeping the JVM running.
        System.exit(0);
    }
}
