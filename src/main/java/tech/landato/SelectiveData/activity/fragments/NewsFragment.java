/*
 * A `Fragment` subclass with no members of its own.
 */
package tech.landato.SelectiveData.activity.fragments;

import androidx.fragment.app.Fragment;

public class NewsFragment extends Fragment {
}
