/*
 * Shows the preference screen built from the preferences XML resource, whose values are kept in
 * the default shared preferences.
 */
package greg.net.pl.gn_wydawca;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * Sets switchpref_defaultValue in the default shared preferences, read by AddDocIndeksFragment.
 */
public class SettingsActivity extends PreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);
    }
}
