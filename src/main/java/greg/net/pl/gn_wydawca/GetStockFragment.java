/*
 * A screen whose only behaviour is a button that navigates back to the menu through the navigation
 * graph.
 */
package greg.net.pl.gn_wydawca;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

public class GetStockFragment extends Fragment {

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_get_stock, container, false);
    }

    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.findViewById(R.id.button_GetStock_returnToMain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The navigation controller is looked up from this fragment, so the action must
                // exist in the graph that hosts it.
                NavHostFragment.findNavController(GetStockFragment.this)
                        .navigate(R.id.action_GetStock_To_Menu);
            }
        });
    }
}
