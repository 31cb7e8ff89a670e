/*
 * Reformats the field's text after each edit by inserting separators through
 * FormatUtils.insertSeparator. It uses groups of four with "-" and groups of three with ","; any
 * other separator leaves the text unchanged.
 */
package app.command2;

import android.text.Editable;
import android.text.TextWatcher;

import app.util.FormatUtils;

import com.lorredex.mbs.ghavamin.widget.EditText;

public class SeparatorTextWatcher implements TextWatcher {
    public EditText editText;
    public String separator;

    public SeparatorTextWatcher(EditText editText, String separator) {
        this.editText = editText;
        this.separator = separator;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String newText = null;
        // Empty text is ignored, so emptying the field below runs this watcher again with no
        // further work.
        if (s.toString().length() > 0) {
            if("-".equals(separator)){
                // The dash form is rebuilt only when the length is a multiple of five, such as 5
                // or 10 characters, and the text does not end in a dash.
                if(s.toString().endsWith(separator) || s.length()%5 != 0){
                    return;
                }
                newText = FormatUtils.insertSeparator(
                        s.toString(),
                        "-",
                        4,
                        1);
            }
            else if(",".equals(separator)){
                // A leading zero empties the whole field rather than removing just the zero.
                if (s.toString().startsWith("0")) {
                    editText.setText("");
                    return;
                }
                if(s.toString().endsWith(separator)){
                    return;
                }
                newText = FormatUtils.insertSeparator(
                        s.toString(),
                        ",",
                        3,
                        0);
                // to prevent loop in case the newText is already inserted
                if(editText.getEditableText().toString().equals(newText)) { return;}

            }
            else {
                return;
            }


            editText.setText(newText);
            // The cursor is placed after the last character of the rewritten text.
            editText.setSelection(editText.getText().length());
        }
    }
}
