package com.weldetro.smartset.custom_view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Edit text whose soft keyboard is hidden on every click, context menu, menu action and selection
 * change, and whose cursor is kept at the end of the text.
 */
public class PasteEditTextListener extends AppCompatEditText {

    public PasteEditTextListener(Context context) {
        super(context);
        setNonShowableSoftKeyboardClickListener();
    }


    public PasteEditTextListener(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNonShowableSoftKeyboardClickListener();
    }


    public PasteEditTextListener(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setNonShowableSoftKeyboardClickListener();
    }

    private void setNonShowableSoftKeyboardClickListener(){
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideSoftKeyboard(view);
            }
        });
    }

    /**
     * Method for hiding soft keyboard
     * @param view the view whose window token is used to hide the soft keyboard
     */
    private void hideSoftKeyboard(View view) {
        //hide the soft keyboard
        InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Asks the input method to hide the keyboard for this view's window, not for the whole
        // screen.
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);

    }

    @Override
    protected void onCreateContextMenu(ContextMenu menu) {
        super.onCreateContextMenu(menu);

        // Control the closing of the soft keyboard
        hideSoftKeyboard(this);
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        // Super runs first, so pasted or cut text is already applied before the callbacks below
        // and before the cursor moves.
        boolean result = super.onTextContextMenuItem(id);

        // Control the closing of the soft keyboard
        hideSoftKeyboard(this);

        // Check if the user pressed the Paste, Cut, Copy button
        switch (id) {
            case android.R.id.paste:
                onTextPaste();
                break;
            case android.R.id.cut:
                onTextCut();
                break;
            case android.R.id.copy:
                onTextCopy();
                break;
        }

        // The result of the base menu handling is returned unchanged; the callbacks do not affect
        // it.
        return result;
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);

        // Close the soft keyboard
        hideSoftKeyboard(this);
        // Put the cursor in the last place
        setSelection(getText().length(), getText().length());
    }

    // Callback when the text is pasted
    public void onTextPaste() {
        // Moves the cursor past the pasted text.
        setSelection(getText().length());
    }

    // Callback when the text was cut
    public void onTextCut() {

    }

    // Callback when the text is copied
    public void onTextCopy() {

    }

}
