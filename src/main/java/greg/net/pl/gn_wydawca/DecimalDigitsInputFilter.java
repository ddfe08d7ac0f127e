/*
 * Limits decimal input with a regex built from the allowed digit counts.
 */
package greg.net.pl.gn_wydawca;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class DecimalDigitsInputFilter implements InputFilter {

    private Pattern mPattern;

    DecimalDigitsInputFilter(int digitsBeforeZero,int digitsAfterZero) {
        if(digitsAfterZero==0){
            mPattern=Pattern.compile("[0-9]{0," + (digitsBeforeZero - 1) + "}");
        } else {
            // Each count is lowered by one because the check runs on the text before the edit:
            // with (3, 0) the pattern is "[0-9]{0,2}", so "12" still accepts a third digit but
            // "123" takes no more.
            mPattern = Pattern.compile("[0-9]{0," + (digitsBeforeZero - 1) + "}+((\\.[0-9]{0," + (digitsAfterZero - 1) + "})?)||(\\.)?");
        }
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

        // Matches `dest`, the current content, not the result of the edit; returning "" for a
        // deletion still deletes, since the replacement was empty anyway.
        Matcher matcher=mPattern.matcher(dest);

        if(!matcher.matches()) {
            return "";
        }
        return null;
    }

}
