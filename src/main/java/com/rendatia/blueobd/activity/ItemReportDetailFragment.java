package com.rendatia.blueobd.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rendatia.blueobd.R;
import com.rendatia.blueobd.UserPreferences;
import com.rendatia.blueobd.dummy.DatabaseContent;
import com.rendatia.blueobd.dummy.DummyContent;

/**
 * A fragment representing a single ItemReport detail screen.
 */
public class ItemReportDetailFragment extends Fragment {
    /**
     * The fragment argument representing the item ID that this fragment
     * represents.
     */
    public static final String ARG_ITEM_ID = "item_id";
    UserPreferences sharedData;
    /**
     * The dummy content this fragment is presenting.
     */
    private DummyContent.DummyItem mItem;

    private DummyContent content = new DummyContent();
    DatabaseContent dbContent = new DatabaseContent();

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public ItemReportDetailFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreateView runs after onCreate, so the shared preferences instance is already set when
        // the item fields are stored there.
        sharedData = UserPreferences.getInstance();
        dbContent.setVariable();

        // Without the item id argument, mItem stays null and onCreateView shows the bare layout
        // with no item text.
        if (getArguments().containsKey(ARG_ITEM_ID)) {
            // Load the dummy content specified by the fragment arguments.
            mItem = DummyContent.ITEM_MAP.get(getArguments().getString(ARG_ITEM_ID));

            // The title goes on the host activity's collapsing toolbar. If the host layout has no
            // R.id.toolbar_layout, the null check skips the title.
            Activity activity = this.getActivity();
            CollapsingToolbarLayout appBarLayout = (CollapsingToolbarLayout) activity.findViewById(R.id.toolbar_layout);
            if (appBarLayout != null) {
                appBarLayout.setTitle(mItem.dtcCode+" "+mItem.descriptionError);
                Log.d("DevUser","Lista de errores "+mItem.descriptionError+mItem.dtcCode);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.itemreport_detail, container, false);

        // Show the dummy content as text in a TextView.
        if (mItem != null) {
            ((TextView) rootView.findViewById(R.id.txtdtccode)).setText(mItem.dtcCode);
            ((TextView) rootView.findViewById(R.id.txtdescription)).setText(mItem.descriptionError);
            ((TextView) rootView.findViewById(R.id.txtsolutionposible)).setText(mItem.solutionError);
            ((TextView) rootView.findViewById(R.id.txttratautosol)).setText(mItem.tratautoSolution);
            ((TextView) rootView.findViewById(R.id.txtdate)).setText(mItem.date);
            ((TextView) rootView.findViewById(R.id.txtcause)).setText(mItem.cause);

            // The shown item is copied into the shared UserPreferences instance. This only happens
            // when a view is built with a non-null item.
            sharedData.setDtcCodeReport( mItem.dtcCode );
            sharedData.setSolutionTratautoReport( mItem.tratautoSolution );
            sharedData.setSolutionGenReport( mItem.solutionError );
            sharedData.setDateReport( mItem.date );

        }

        return rootView;
    }
}
