/*
 * Shows a five-column grid of drawable resource ids and reports the tapped id back to the hosting
 * activity. The ids come in through the constructor, are kept in the fragment arguments under
 * "stickerIds", and are read back in onCreateView into the list StickerIdAdapter reads. Each cell
 * loads its drawable when bound. A tap resolves the cell's adapter position to its id and calls
 * handleStickerSelect, which sets RESULT_OK with the id in the "extra_sticker_id" extra and
 * finishes the activity.
 */
package app.editor.listeners;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import appwala.personal.whatsappstickermaker.R;

import java.util.ArrayList;
import java.util.List;

public class StickerIdPickerFragment extends Fragment {
    public static final int DEFAULT_POSITION = 0;

    /**
     * The system uses this public no-argument constructor when it re-creates the fragment; the ids
     * then come only from the saved arguments.
     */
    public StickerIdPickerFragment() {
    }

    public StickerIdPickerFragment(int[] stickerIds) {
        // Kept in the arguments, which the system hands back when it rebuilds this fragment
        // through the no-argument constructor, e.g. after the activity is recreated.
        Bundle arguments = new Bundle();
        arguments.putIntArray("stickerIds", stickerIds);
        setArguments(arguments);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.motion_select_sticker_activity, container, false);

        RecyclerView recyclerView = view.findViewById(R.id.stickers_recycler_view);

        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
        recyclerView.setLayoutManager(layoutManager);
        // This grid manager replaces the linear one set just above, so the list is laid out in 5
        // columns.
        layoutManager = new GridLayoutManager(requireContext(), 5);
        recyclerView.setLayoutManager(layoutManager);
        // requireArguments throws IllegalStateException when no arguments were set, as with the
        // no-argument constructor used on its own. A missing "stickerIds" entry gives null, and
        // the next line then throws NullPointerException.
        int[] stickerIds = requireArguments().getIntArray("stickerIds");
        // Boxes each int into a list sized to the array, keeping the given order, because the
        // adapter works on a List<Integer>.
        List<Integer> stickerIdList = new ArrayList<>(stickerIds.length);
        for (int stickerId : stickerIds) {
            stickerIdList.add(stickerId);
        }
        StickerIdAdapter adapter = new StickerIdAdapter(stickerIdList, requireContext());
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
     * An inner (non-static) class, so its holders can reach the fragment's private
     * handleStickerSelect through getOuter.
     */
    public class StickerIdAdapter extends RecyclerView.Adapter<StickerIdAdapter.StickerIdViewHolder> {
        /**
         * Drawable resource ids, one per cell, in display order; a cell's position indexes this
         * list.
         */
        public final List<Integer> stickerIds;
        public final Context context;
        public final LayoutInflater inflater;

        public StickerIdAdapter(List<Integer> stickerIds, Context context) {
            this.stickerIds = stickerIds;
            this.context = context;
            // Built once from the context and reused for every cell.
            inflater = LayoutInflater.from(this.context);
        }

        @Override
        public StickerIdViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches the view itself; parent is
            // passed only so the item's layout params are resolved.
            View itemView = inflater.inflate(R.layout.motion_sticker_item, parent, false);
            return new StickerIdViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(StickerIdViewHolder holder, int position) {
            // Looks up the drawable again each time a holder is bound; an id that names no
            // drawable makes getDrawable throw Resources.NotFoundException.
            Drawable drawable = ContextCompat.getDrawable(context, stickerIds.get(position));
            holder.stickerImage.setImageDrawable(drawable);
        }

        @Override
        public int getItemCount() {
            return stickerIds.size();
        }

        public class StickerIdViewHolder extends RecyclerView.ViewHolder {
            public ImageView stickerImage;

            public StickerIdViewHolder(View itemView) {
                super(itemView);

                stickerImage = itemView.findViewById(R.id.sticker_image);

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // getAdapterPosition returns NO_POSITION (-1) while the item is being
                        // removed or before the adapter data is laid out, hence the >= 0 check.
                        int position = getAdapterPosition();
                        if (position >= 0) {
                            // Sends the id stored at that position, not the position itself.
                            getOuter().handleStickerSelect(stickerIds.get(position));
                        }
                    }
                });
            }
        }

        /**
         * Lets the view holder's click handler reach the enclosing fragment instance.
         */
        StickerIdPickerFragment getOuter() {
            return StickerIdPickerFragment.this;
        }
    }

    /**
     * Returns the chosen id to whichever activity started the host for a result, then finishes the
     * host, which closes the picker.
     */
    private void handleStickerSelect(int stickerId) {
        Intent intent = new Intent();
        intent.putExtra("extra_sticker_id", stickerId);
        requireActivity().setResult(Activity.RESULT_OK, intent);
        requireActivity().finish();
    }
}
