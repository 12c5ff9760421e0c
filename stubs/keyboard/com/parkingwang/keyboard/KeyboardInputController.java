// Stand-in for the parkingwang plate keyboard's com.parkingwang.keyboard.KeyboardInputController: edits
// the plate number shown in an InputView (typed keys, delete, numbers set by the app, the switch
// between normal 7-character and new-energy 8-character plates). The listeners hear of the keys
// pressed (onChanged, and onCompleted on the confirm key); a number set by the app is only shown.
package com.parkingwang.keyboard;

import android.util.Log;
import android.widget.Button;

import com.parkingwang.keyboard.view.InputView;

import java.util.ArrayList;
import java.util.List;

public class KeyboardInputController {

    private final InputView inputView;
    private final List<OnInputChangedListener> listeners = new ArrayList<>();
    private ButtonProxyImpl lockTypeProxy;
    private boolean debug;
    /** Set by PopupKeyboard to redraw its keys after a change. */
    Runnable onUpdate;

    KeyboardInputController(InputView inputView) {
        this.inputView = inputView;
    }

    /** Logs every change of the number. */
    public KeyboardInputController setDebugEnabled(boolean debug) {
        this.debug = debug;
        return this;
    }

    /** The type switch here always keeps what fits the new type, so there is nothing to verify. */
    public KeyboardInputController setSwitchVerify(boolean verify) {
        return this;
    }

    public KeyboardInputController setMessageHandler(MessageHandler handler) {
        return this;
    }

    /** The proxy's button switches the plate type; the proxy is told of the type now and on each change. */
    public KeyboardInputController bindLockTypeProxy(ButtonProxyImpl proxy) {
        lockTypeProxy = proxy;
        proxy.button.setOnClickListener(v -> {
            boolean newEnergy = !inputView.isNewEnergy();
            String number = inputView.getNumber();
            if (!newEnergy && number.length() > 7) {
                number = number.substring(0, 7);
            }
            setNumber(number, newEnergy, number.length(), true);
        });
        proxy.onNumberTypeChanged(inputView.isNewEnergy());
        return this;
    }

    public KeyboardInputController addOnInputChangedListener(OnInputChangedListener listener) {
        listeners.add(listener);
        return this;
    }

    /** Shows number; an 8-character number is a new-energy plate, any other a normal one. */
    public void updateNumber(String number) {
        updateNumberLockType(number, false);
    }

    /** Shows number; lockNewEnergy true sets the new-energy type (8 characters). */
    public void updateNumberLockType(String number, boolean lockNewEnergy) {
        String n = number == null ? "" : number.length() > 8 ? number.substring(0, 8) : number;
        setNumber(n, lockNewEnergy || n.length() == 8, n.length(), false);
    }

    /** A key: replaces the character at the selected box, or adds one there, and moves on. */
    void input(char c) {
        String n = inputView.getNumber();
        int at = inputView.getSelectedIndex();
        String next = at < n.length() ? n.substring(0, at) + c + n.substring(at + 1) : n + c;
        setNumber(next, inputView.isNewEnergy(), at + 1, true);
    }

    /** The delete key: removes the last character. */
    void delete() {
        String n = inputView.getNumber();
        if (!n.isEmpty()) {
            setNumber(n.substring(0, n.length() - 1), inputView.isNewEnergy(), n.length() - 1, true);
        }
    }

    /** The confirm key: a complete number is handed to onCompleted. */
    void confirm() {
        if (inputView.isCompleted()) {
            for (OnInputChangedListener listener : new ArrayList<>(listeners)) {
                listener.onCompleted(inputView.getNumber(), false);
            }
        }
    }

    private void setNumber(String number, boolean newEnergy, int selected, boolean typed) {
        boolean typeChanged = newEnergy != inputView.isNewEnergy();
        boolean changed = typeChanged || !number.equals(inputView.getNumber());
        inputView.set(number, newEnergy, selected);
        if (onUpdate != null) {
            onUpdate.run();
        }
        if (changed && debug) {
            Log.d("PlateKeyboard", number + (newEnergy ? " (new energy)" : ""));
        }
        if (changed && typed) {
            boolean completed = inputView.isCompleted();
            for (OnInputChangedListener listener : new ArrayList<>(listeners)) {
                listener.onChanged(number, completed);
            }
        }
        if (typeChanged && lockTypeProxy != null) {
            lockTypeProxy.onNumberTypeChanged(newEnergy);
        }
    }

    /** The button that switches between normal and new-energy plates. */
    public static class ButtonProxyImpl {

        private final Button button;

        public ButtonProxyImpl(Button button) {
            this.button = button;
        }

        /** Called with the current type; the button names the type it switches to. */
        public void onNumberTypeChanged(boolean isNewEnergy) {
            button.setText(isNewEnergy ? "普通车牌" : "新能源");
        }
    }
}
