/* Stand-in for InstallAnywhere's dialog of the same name (the installer program, not served by any registry): a modal Swing dialog. */
package com.zerog.awt;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

public class ZGStandardDialog extends JDialog {

    private final JButton defaultButton = new JButton("OK");
    private final JButton cancelButton = new JButton("Cancel");
    private int lastButtonPressed = 0;

    public ZGStandardDialog(String title, String label, String narrative) {
        super((java.awt.Frame) null, title, true);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        JLabel heading = new JLabel(label);
        heading.setFont(heading.getFont().deriveFont(Font.BOLD));
        JTextArea text = new JTextArea(narrative);
        text.setEditable(false);
        text.setOpaque(false);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(cancelButton);
        buttons.add(defaultButton);
        cancelButton.setVisible(false);
        defaultButton.addActionListener(e -> press(1));
        cancelButton.addActionListener(e -> press(2));
        JPanel content = new JPanel(new BorderLayout(10, 10));
        content.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
        content.add(heading, BorderLayout.NORTH);
        content.add(text, BorderLayout.CENTER);
        content.add(buttons, BorderLayout.SOUTH);
        setContentPane(content);
        getRootPane().setDefaultButton(defaultButton);
    }

    private void press(int button) {
        lastButtonPressed = button;
        dispose();
    }

    public void setDefaultButtonLabel(String label) {
        defaultButton.setText(label);
    }

    public void setCancelButtonLabel(String label) {
        cancelButton.setText(label);
    }

    public void setCancelButtonVisible(boolean visible) {
        cancelButton.setVisible(visible);
    }

    /** Blocks until a button is pressed or the dialog is closed. */
    @Override
    @SuppressWarnings("deprecation")
    public void show() {
        pack();
        setLocationRelativeTo(null);
        super.show();
    }

    /** 1 for the default button, 2 for the cancel button, 0 when closed without one. */
    public int getLastButtonPressed() {
        return lastButtonPressed;
    }
}
