/*
 * Wraps an InputConnection so that a registered BackspaceListener sees deletions before the
 * wrapped connection does. An input method can send backspace as deleteSurroundingText or as a DEL
 * key-down event, and both paths ask the listener first. If the listener returns true the event is
 * consumed, otherwise it is forwarded to the target. setBackspaceListener sets the listener and
 * the view it is given together.
 */
package com.lanrovo.myview;

import android.view.KeyEvent;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

public class GTKInputConnection extends InputConnectionWrapper
{
    /**
     * Listener for BACKSPACE presses.
     */
    public interface BackspaceListener
    {
        /**
         * Called whenever backspace is pressed.
         *
         * @param TheGTKEditText get the Component what user pressed
         *
         * @return whether the listener wishes to consume the event
         */
        boolean onBackspace(GTKEditText TheGTKEditText);
    }

    private BackspaceListener mBackspaceListener;
    private GTKEditText mGTKEditText;

    public GTKInputConnection(InputConnection target, boolean mutable)
    {
        super(target, mutable);
    }

    @Override
    public boolean deleteSurroundingText(int beforeLength, int afterLength)
    {
        // This runs for any surrounding-text deletion of any length, and the lengths are not
        // passed to the listener.
        if (mBackspaceListener != null && mBackspaceListener.onBackspace(mGTKEditText))
        {
            return true;
        }

        return super.deleteSurroundingText(beforeLength, afterLength);
    }

    public void setBackspaceListener(BackspaceListener backspaceListener, GTKEditText theGTKEditText)
    {
        mBackspaceListener = backspaceListener;
        mGTKEditText = theGTKEditText;
    }

    @Override
    public boolean sendKeyEvent(KeyEvent event)
    {
        // Only the down action is checked, so the matching key-up is always forwarded.
        if (event.getKeyCode() == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN)
        {
            if (mBackspaceListener != null && mBackspaceListener.onBackspace(mGTKEditText))
            {
                return true;
            }
        }

        return super.sendKeyEvent(event);
    }
}
