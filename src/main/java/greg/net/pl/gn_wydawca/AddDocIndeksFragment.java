/*
 * Shows the item currently held in `mainActivity.indeksInfo` and takes a quantity for it. Done or
 * Enter in the quantity field calls `MainActivity.btn_addDoc_Indeks_Add_Click`, and the return
 * button goes back to `AddDocFragment`. The quantity field accepts only decimals limited to the
 * item's precision. On each resume the field is pre-filled with "1" or cleared, depending on a
 * stored preference, and then focused.
 */
package greg.net.pl.gn_wydawca;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.InputFilter;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import greg.net.pl.MyApp;

public class AddDocIndeksFragment extends Fragment {


    private View root;

    TextView tv_indeks;
    TextView tv_nazwa;
    TextView tv_cena;
    TextView tv_stan;

	MainActivity mainActivity;

	private EditText editTextIlosc;


    @Override
    public void onStop() {
        super.onStop();
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        // Hides the keyboard from the window's root view so it does not remain open after this
        // screen stops.
        imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getRootView().getWindowToken(), 0);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Inflate the layout for this fragment
        root = inflater.inflate(R.layout.fragment_add_doc_indeks, container, false);
        return root;
    }

    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

		mainActivity = (MainActivity)getActivity();
        editTextIlosc = root.findViewById(R.id.edittext_add_doc_txt_ilosc);
        editTextIlosc.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // Allows at most 3 integer digits and as many decimals as the item's `prec`; `prec` is a
        // `Short` unboxed here, and `ClearIt` sets it to 0 rather than null.
        editTextIlosc.setFilters(new InputFilter[]{ new DecimalDigitsInputFilter(3,mainActivity.indeksInfo.prec) });

        // Done and hardware Enter both submit the quantity through the same activity handler.
        editTextIlosc.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    handled = true;
                    mainActivity.btn_addDoc_Indeks_Add_Click(v);
                }
                return handled;
            }
        });

        editTextIlosc.setOnKeyListener(new View.OnKeyListener() {
            // Only the key-down of Enter is handled, so one press triggers one add.
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                        (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    mainActivity.btn_addDoc_Indeks_Add_Click(v);

                    return true;
                }
                return false;
            }
        });

        view.findViewById(R.id.button_AddDoc_Indeks_Return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NavHostFragment.findNavController(AddDocIndeksFragment.this)
                        .navigate(R.id.action_addDocIndeksFragment_to_AddDocFragment);
            }
        });

        tv_indeks = view.findViewById(R.id.textview_add_doc_txt_indeks);
        tv_nazwa  = view.findViewById(R.id.textview_add_doc_txt_nazwa);
        tv_cena   = view.findViewById(R.id.textview_add_doc_txt_cena);
        tv_stan   = view.findViewById(R.id.textview_add_doc_txt_stan);

        // The labels are filled only when the lookup marked the data correct; otherwise they keep
        // the text from the layout.
        if(mainActivity.indeksInfo.dataAreCorrect){
            tv_indeks.setText(mainActivity.indeksInfo.indeks);
            tv_nazwa.setText(mainActivity.indeksInfo.nazwa);
            // The price is shown with `Float.toString`, not with the item's precision; the stock
            // line joins the quantity and the unit with a space.
            tv_cena.setText(Float.toString(mainActivity.indeksInfo.cena));
            tv_stan.setText(mainActivity.indeksInfo.ilosc + " " + mainActivity.indeksInfo.jm);
        }

    }


    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(MyApp.getAppContext());
        // When the preference "switchpref_defaultValue" is missing, false is used, so the field
        // starts empty.
        boolean switchState = sharedPreferences.getBoolean("switchpref_defaultValue", false);

        if (switchState) {
            // This runs on every resume, so coming back to this screen replaces any quantity typed
            // earlier with "1" or an empty field.
            editTextIlosc.setText("1");
        } else {
            editTextIlosc.setText("");
        }
        editTextIlosc.requestFocus();
    }
}
