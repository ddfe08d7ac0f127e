/*
 * Inflates the start screen and wires its three buttons once the view exists. Two buttons move
 * along navigation actions inside the hosting activity. The third opens the settings as a separate
 * activity.
 */
package greg.net.pl.gn_wydawca;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

/**
 * Start screen: leads to the document, the stock and the settings.
 */
public class MenuFragment extends Fragment {

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_menu, container, false);
    }

    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Listeners are set here, once the inflated view exists, and each one navigates with this
        // fragment's own controller.
        view.findViewById(R.id.button_Menu_AddDoc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NavHostFragment.findNavController(MenuFragment.this)
                        .navigate(R.id.action_Menu_To_AddDoc);
            }
        });
        view.findViewById(R.id.button_Menu_GetStock).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NavHostFragment.findNavController(MenuFragment.this)
                        .navigate(R.id.action_Menu_To_GetStock);
            }
        });
        view.findViewById(R.id.button_Menu_Settings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Settings is a separate activity rather than a navigation destination, so the
                // navigation back stack stays as it is.
                startActivity(new Intent(getActivity(), SettingsActivity.class));
            }
        });
    }
}
