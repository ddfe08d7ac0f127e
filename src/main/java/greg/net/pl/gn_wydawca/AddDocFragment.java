/*
 * Lists every row of the Dokument table as a numbered table and lets a tap on a row delete that
 * record after a confirmation dialog. A code field sends its text to
 * `MainActivity.btn_addDoc_SearchClick` when Done or hardware Enter is pressed. The return button
 * navigates back to the menu. The soft keyboard is hidden in `onStop`, and the code field takes
 * focus again in each `onResume`.
 */
package greg.net.pl.gn_wydawca;

import android.app.Activity;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import greg.net.pl.MyApp;

public class AddDocFragment extends Fragment {


    /**
     * Set in `onViewCreated` by casting the host activity, so the host must be a `MainActivity`;
     * it gives the row listener and the key handlers access to `wydawcaDBAdapter` and the search
     * handler.
     */
    MainActivity mainActivity;

    private View root;

    EditText editTextCode;
    private TableLayout tableLayout;



    @Override
    public void onStop() {
        super.onStop();
        // Uses the decor view's window token, so the keyboard closes whichever field had focus and
        // does not stay open over the next screen.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getRootView().getWindowToken(), 0);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Inflate the layout for this fragment
        root = inflater.inflate(R.layout.fragment_add_doc, container, false);
        return root;
    }

    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.findViewById(R.id.button_AddDoc_Return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    NavHostFragment.findNavController(AddDocFragment.this)
                            .navigate(R.id.action_AddDoc_To_Menu);
            }
        });

		mainActivity = (MainActivity)getActivity();
        tableLayout = view.findViewById(R.id.table_add_doc);


        // Reads all columns of all Dokument rows; the loop runs from the first row until
        // `isAfterLast`, so an empty table adds no rows.
        Cursor res = mainActivity.wydawcaDBAdapter.PobierzWszystko(GNWydawcaDBAdapter.TABLE_DOKUMENT);
        res.moveToFirst();
        int lp=1;
        while (!res.isAfterLast()) {
            View tableRow = getLayoutInflater().inflate(R.layout.fragment_add_doc_row, null, false);

            // The record ID is stored as a boxed `Integer` tag; the click listener reads it back
            // to know which record to delete, and `findViewWithTag` uses it to find the row to
            // remove.
            tableRow.setTag(res.getInt(res.getColumnIndex(GNWydawcaDBAdapter.KEY_ID)));
            short prec = res.getShort(res.getColumnIndex(GNWydawcaDBAdapter.KEY_PREC));
            // The format comes from the row's stored precision: `prec` 2 gives "%.2f", so a
            // quantity of 3.5 shows as "3.50", and `prec` 0 shows it rounded to a whole number.
            String format = "%." + prec + "f";
            TextView tv_lp = tableRow.findViewById(R.id.textview_row_lp);
            TextView tv_nazwa = tableRow.findViewById(R.id.textview_row_name);
            TextView tv_ilosc = tableRow.findViewById(R.id.textview_row_qty);

            // `lp` is only the on-screen ordinal, counted from 1 in cursor order, and is
            // independent of the record ID kept in the tag.
            tv_lp.setText(Integer.toString(lp));
            tv_nazwa.setText(res.getString(res.getColumnIndex(GNWydawcaDBAdapter.KEY_NAZWA)));
            tv_ilosc.setText(String.format(format,res.getFloat(res.getColumnIndex(GNWydawcaDBAdapter.KEY_ILOSC))));

            tableLayout.addView(tableRow);
            tableRow.setOnClickListener(mClickListener);
            res.moveToNext();
            lp++;
        }
        res.close();
        editTextCode = view.findViewById(R.id.edittext_addCode);
        editTextCode.setInputType(InputType.TYPE_CLASS_TEXT);
        // Done on the soft keyboard and Enter on a hardware key both call the same search handler.
        editTextCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    handled = true;
                    mainActivity.btn_addDoc_SearchClick(v);
                }
                return handled;
            }
        });

        editTextCode.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the `ACTION_DOWN` of Enter is consumed, so the search runs once per key
                // press rather than also on key release.
                if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                        (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    mainActivity.btn_addDoc_SearchClick(v);

                    return true;
                }
                return false;
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();

        // Focus is requested on every resume, so typing a code can start as soon as the screen is
        // shown.
        editTextCode.requestFocus();
    }


    /**
     * Shared by every row. It asks for confirmation; Yes deletes the record whose ID is in the
     * row's tag, and No only shows a toast.
     */
    View.OnClickListener mClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            final int rec_id = (int)v.getTag();
            AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
            alertDialog.setTitle(R.string.delete_this_row);
            alertDialog.setMessage(getResources().getString(R.string.are_you_sure_to_delete));
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getResources().getString(R.string.Yes),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            int count = mainActivity.wydawcaDBAdapter.UsunPozycje(rec_id);
                            // The view is removed only when the database reports at least one
                            // deleted row, so the table and the Dokument rows stay in step.
                            if(count >0) {
                                // The tag lookup matches by `equals`, so the boxed `rec_id` finds
                                // the row tagged in `onViewCreated`; the cast requires the row
                                // layout's root to be a `TableRow`.
                                TableRow tr = tableLayout.findViewWithTag(rec_id);
                                tableLayout.removeView(tr);
                                Toast.makeText(MyApp.getAppContext(), getResources().getString(R.string.row_was_deleted), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(MyApp.getAppContext(), getResources().getString(R.string.row_was_not_deleted), Toast.LENGTH_SHORT).show();
                            }

                        }
                    });
            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getResources().getString(R.string.No),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Toast.makeText(getContext(), getResources().getString(R.string.Cancelled), Toast.LENGTH_SHORT).show();
                        }
                    });
            alertDialog.show();
        }
    };

}
