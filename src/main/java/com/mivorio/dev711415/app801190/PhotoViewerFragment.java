package com.mivorio.dev711415.app801190;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of the viewer: a photo with its title and caption. A long press on the photo opens the
 * screen's context menu.
 */
public class PhotoViewerFragment extends Fragment {

    private static final String ARG_PATH = "path";
    private static final String ARG_TITLE = "title";
    private static final String ARG_CAPTION = "caption";
    private static final String ARG_CAPTION_VISIBLE = "captionVisible";

    private PhotoSettings photoSettings;
    private TextView captionView;

    public static PhotoViewerFragment newInstance(String path, String title, String caption,
                                                  boolean captionVisible, PhotoSettings settings) {
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PATH, path);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_CAPTION, caption);
        args.putBoolean(ARG_CAPTION_VISIBLE, captionVisible);
        fragment.setArguments(args);
        // PhotoSettings cannot go in a Bundle, so it is kept in a field that recreation does not
        // restore.
        fragment.photoSettings = settings;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.photo_viewer_page, container, false);
        Bundle args = getArguments();
        // A page rebuilt with a recreated screen comes without the settings it was made with.
        if (photoSettings == null) {
            photoSettings = PhotoSettings.getInstance(getActivity());
        }
        ImageView photo = view.findViewById(R.id.photo);
        photoSettings.loadPhoto(args.getString(ARG_PATH), photo);
        // The view is registered on the activity, so a long press raises the screen's context menu
        // rather than one of the fragment's.
        getActivity().registerForContextMenu(photo);
        ((TextView) view.findViewById(R.id.photo_title)).setText(args.getString(ARG_TITLE));
        captionView = view.findViewById(R.id.photo_caption);
        captionView.setText(args.getString(ARG_CAPTION));
        // The first show does not animate. Only a toggle fades the caption.
        setCaptionVisible(args.getBoolean(ARG_CAPTION_VISIBLE), false);
        return view;
    }

    /**
     * Shows or hides the caption. The choice is kept in the arguments, so a view made later, or
     * rebuilt with the screen, follows it.
     */
    public void setCaptionVisible(boolean visible, boolean animate) {
        // The choice is written before the view check, so a page with no view yet still picks it
        // up.
        getArguments().putBoolean(ARG_CAPTION_VISIBLE, visible);
        // captionView stays null until onCreateView has run.
        if (captionView != null) {
            if (animate) {
                captionView.startAnimation(AnimationUtils.loadAnimation(captionView.getContext(),
                        visible ? android.R.anim.fade_in : android.R.anim.fade_out));
            }
            // GONE rather than INVISIBLE, so the hidden caption gives up its space.
            captionView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
