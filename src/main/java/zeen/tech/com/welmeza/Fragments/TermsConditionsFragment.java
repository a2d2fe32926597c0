/*
 * Loads the terms page, whose address comes from a string resource, into a WebView. The accept
 * button saves the acceptance, starts SplashActivity1 and finishes the host activity, so Back does
 * not return to the terms.
 */
package zeen.tech.com.welmeza.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.welmeza.childapp.R;

import zeen.tech.com.welmeza.Activities.SplashActivity1;
import zeen.tech.com.welmeza.Utils.DataManager;

/**
 * The terms and conditions page of TermsConditionsActivity. Accepting stores the acceptance and
 * hands over to the splash, which opens the next setup step.
 */
public class TermsConditionsFragment extends Fragment {

    /**
     * Empty public constructor, needed because the fragment manager recreates fragments by
     * reflection.
     */
    public TermsConditionsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_terms, container, false);
        ((WebView) view.findViewById(R.id.terms_webview)).loadUrl(getString(R.string.terms_and_conditions_url));
        view.findViewById(R.id.accept_terms_btn).setOnClickListener(v -> {
            // Stored before the splash starts. apply updates the shared in-memory values at once,
            // so any DataManager read there already sees true.
            new DataManager(requireContext()).setTermsAccepted(true);
            startActivity(new Intent(requireActivity(), SplashActivity1.class));
            requireActivity().finish();
        });
        return view;
    }
}
