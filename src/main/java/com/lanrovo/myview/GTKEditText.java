/*
 * An AppCompatEditText whose input connection passes through one GTKInputConnection, so a
 * backspace listener can intercept soft-keyboard deletions. The wrapper is created once with no
 * target and is pointed at each new connection the base class creates.
 */
package com.lanrovo.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.appcompat.widget.AppCompatEditText;

public class GTKEditText extends AppCompatEditText
{
    private GTKInputConnection _GTKInputConnection;

    public GTKEditText(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    private void init()
    {
        _GTKInputConnection = new GTKInputConnection(null, true);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs)
    {
        _GTKInputConnection.setTarget(super.onCreateInputConnection(outAttrs));
        return _GTKInputConnection;
    }

    public void setBackSpaceLisetener(GTKInputConnection.BackspaceListener backspaceListener)
    {
        // The view passes itself so the listener learns which field the backspace came from.
        _GTKInputConnection.setBackspaceListener(backspaceListener, this);
    }
}
