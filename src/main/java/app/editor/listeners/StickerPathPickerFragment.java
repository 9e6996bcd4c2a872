/*
 * Shows a five-column grid of thumbnails decoded from image file paths and reports which cell was
 * tapped back to the hosting activity. The paths come in through the constructor, are kept in the
 * fragment arguments under "stickerPaths", and are copied in onCreateView into the list
 * StickerPathAdapter reads. Each bind decodes its file and cuts a 96x96 thumbnail. A tap sends the
 * cell's position, not its path, in the "extra_sticker_id" extra with RESULT_OK and finishes the
 * activity.
 */
package app.editor.listeners;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import appwala.personal.whatsappstickermaker.R;

import java.util.ArrayList;
import java.util.List;

public class StickerPathPickerFragment extends Fragment {
    public static final int DEFAULT_POSITION = 0;

    /**
     * The system uses this public no-argument constructor when it re-creates the fragment; the
     * paths then come only from the saved arguments.
     */
    public StickerPathPickerFragment() {
    }

    public StickerPathPickerFragment(String[] stickerPaths) {
        // Kept in the arguments, which the system hands back when it rebuilds this fragment
        // through the no-argument constructor, e.g. after the activity is recreated.
        Bundle arguments = new Bundle();
        arguments.putStringArray("stickerPaths", stickerPaths);
        setArguments(arguments);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.motion_select_sticker_activity, container, false);

        RecyclerView recyclerView = view.findViewById(R.id.stickers_recycler_view);

        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
        recyclerView.setLayoutManager(layoutManager);
        // This grid manager replaces the linear one set just above, so cells are laid out in 5
        // columns.
        layoutManager = new GridLayoutManager(requireContext(), 5);
        recyclerView.setLayoutManager(layoutManager);
        // requireArguments throws IllegalStateException when no arguments were set. A missing
        // "stickerPaths" entry gives null, and the next line then throws NullPointerException.
        String[] stickerPaths = requireArguments().getStringArray("stickerPaths");
        // Copies the array in order, so a cell's position equals the index of its path in the
        // constructor's array.
        List<String> stickerNameList = new ArrayList<>(stickerPaths.length);
        for (String stickerPath : stickerPaths) {
            stickerNameList.add(stickerPath);
        }
        StickerPathAdapter adapter = new StickerPathAdapter(stickerNameList, requireContext());
        recyclerView.setAdapter(adapter);

        // vertical divider decoration
        DividerItemDecoration decoration = new DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL);
        // A null drawable stops view creation with IllegalArgumentException instead of giving the
        // decoration nothing to draw.
        Drawable drawable = getResources().getDrawable(R.drawable.list_divider);
        if (drawable == null) {
            throw new IllegalArgumentException("Drawable cannot be null.");
        }
        decoration.setDrawable(drawable);
        recyclerView.addItemDecoration(decoration);

        return view;
    }

    /**
     * An inner (non-static) class, so its holders can call the fragment's private
     * handleStickerSelect through getOuter.
     */
    public class StickerPathAdapter extends RecyclerView.Adapter<StickerPathAdapter.StickerPathViewHolder> {
        /**
         * File paths in display order; a cell's position indexes this list.
         */
        public final List<String> stickerPaths;
        public final LayoutInflater inflater;

        public StickerPathAdapter(List<String> stickerNames, Context context) {
            this.stickerPaths = stickerNames;
            // Only the inflater is built from the context, once, and it is reused for every cell.
            inflater = LayoutInflater.from(context);
        }

        @Override
        public StickerPathViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches the view itself; parent only
            // supplies layout params.
            View itemView = inflater.inflate(R.layout.motion_sticker_item, parent, false);
            return new StickerPathViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(StickerPathViewHolder holder, int position) {
            final Bitmap bmThumbnail;
            // Decodes the whole file on every bind, then extractThumbnail scales it so the shorter
            // side fits and crops the centre. For example, a 400x200 image is scaled by 0.48 to
            // 192x96 and then cropped to 96x96.
            bmThumbnail = ThumbnailUtils.extractThumbnail(BitmapFactory.decodeFile(stickerPaths.get(position)), 96, 96);
            holder.stickerImage.setImageBitmap(bmThumbnail);
        }

        @Override
        public int getItemCount() {
            return stickerPaths.size();
        }

        public class StickerPathViewHolder extends RecyclerView.ViewHolder {
            public ImageView stickerImage;

            public StickerPathViewHolder(View itemView) {
                super(itemView);

                stickerImage = itemView.findViewById(R.id.sticker_image);

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // getAdapterPosition returns NO_POSITION (-1) while the item is being
                        // removed or before the adapter data is laid out, hence the >= 0 check.
                        int position = getAdapterPosition();
                        if (position >= 0) {
                            // Sends the position, which matches the index of the path in the array
                            // given to the constructor.
                            getOuter().handleStickerSelect(position);
                        }
                    }
                });
            }
        }

        /**
         * Lets the view holder's click handler reach the enclosing fragment instance.
         */
        StickerPathPickerFragment getOuter() {
            return StickerPathPickerFragment.this;
        }
    }

    /**
     * The extra is named "extra_sticker_id" but holds the list position. Setting the result and
     * finishing returns it to the activity that started the host for a result.
     */
    private void handleStickerSelect(int position) {
        Intent intent = new Intent();
        intent.putExtra("extra_sticker_id", position);
        requireActivity().setResult(Activity.RESULT_OK, intent);
        requireActivity().finish();
    }
}
