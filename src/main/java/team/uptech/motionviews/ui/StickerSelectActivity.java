/*
 * Lets the user pick one image from the WhatsApp Stickers folder and returns its absolute path to
 * the calling activity. onCreate chooses the folder by SDK level and scans it in two passes: the
 * first counts image names, and the second fills the static stickerPaths in listing order. It then
 * shows those paths in a five-column RecyclerView grid through StickerAdapter. Each cell decodes
 * its file into a 96 px thumbnail when it is bound. A tap reads stickerPaths at the tapped
 * position, puts that path into the result Intent and finishes. The adapter holds a copy of
 * stickerPaths made in onCreate, so grid positions and array positions match only while nothing
 * replaces the static array.
 */
package team.uptech.motionviews.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import appwala.personal.whatsappstickermaker.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class StickerSelectActivity extends AppCompatActivity {
    public File stickersDir;
    public String[] stickerNames;
    public static File[] stickerFiles;
    public static String[] stickerPaths;
    /**
     * Write cursor for the fill pass; it starts at 0 in the constructor.
     */
    public int index;
    /**
     * Static count of the images stored by the latest scan in any instance.
     */
    public static int stickerCount;

    public StickerSelectActivity() {
        this.index = 0;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.motion_select_sticker_activity);

        stickersDir = new File("/storage/emulated/0/Android/Media/com.whatsapp/WhatsApp/Media/WhatsApp Stickers");

        // Choose the sticker folder by SDK level
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            // Below Android R (API 30), the folder sits directly under the external storage root.
            String whatsappStickerFolder = Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp/Media/WhatsApp Stickers";
            stickersDir = new File(whatsappStickerFolder);
        } else {
            // From R on, the folder sits under Android/media/com.whatsapp on external storage.
            String whatsappStickerFolder = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/media/com.whatsapp/WhatsApp/Media/WhatsApp Stickers";
            stickersDir = new File(whatsappStickerFolder);
        }
        // The result of mkdirs is ignored. The isDirectory test below decides whether a scan
        // happens.
        stickersDir.mkdirs();
        // A folder that cannot be made or listed gives an empty grid.
        StickerSelectActivity.stickerPaths = new String[0];
        if (this.stickersDir.isDirectory()) {
            StickerSelectActivity.stickerFiles = this.stickersDir.listFiles();
            if (StickerSelectActivity.stickerFiles == null) {
                StickerSelectActivity.stickerFiles = new File[0];
            }
            // The count starts at 1, so the arrays get k - 1 slots, one for each image.
            int k = 1;
            for (int i = 0; i < StickerSelectActivity.stickerFiles.length; ++i) {
                // The suffix test is case-sensitive, so "a.PNG" counts but "a.Png" and "a.WEBP" do
                // not. For example, a.png, b.webp and c.txt give k = 3 and two slots.
                if (StickerSelectActivity.stickerFiles[i].getName().endsWith(".jpg") || StickerSelectActivity.stickerFiles[i].getName().endsWith(".JPG") || StickerSelectActivity.stickerFiles[i].getName().endsWith(".PNG") || StickerSelectActivity.stickerFiles[i].getName().endsWith(".webp") || StickerSelectActivity.stickerFiles[i].getName().endsWith(".png")) {
                    ++k;
                }
            }
            if (k == 0) {
                finish();
            }
            // stickerPaths is static and shared across instances. Each new onCreate replaces it for
            // every reader.
            StickerSelectActivity.stickerPaths = new String[k - 1];
            this.stickerNames = new String[k - 1];
            StickerSelectActivity.stickerCount = 0;
            for (int i = 0; i < StickerSelectActivity.stickerFiles.length; ++i) {
                if (StickerSelectActivity.stickerFiles[i].getName().endsWith(".jpg") || StickerSelectActivity.stickerFiles[i].getName().endsWith(".JPG") || StickerSelectActivity.stickerFiles[i].getName().endsWith(".PNG") || StickerSelectActivity.stickerFiles[i].getName().endsWith(".webp") || StickerSelectActivity.stickerFiles[i].getName().endsWith(".png")) {
                    // The fill order follows listFiles, so grid position n shows the nth matching
                    // file from the listing.
                    StickerSelectActivity.stickerPaths[this.index] = StickerSelectActivity.stickerFiles[i].getAbsolutePath();
                    this.stickerNames[this.index] = StickerSelectActivity.stickerFiles[i].getName();
                    ++this.index;
                    ++StickerSelectActivity.stickerCount;
                }
            }
        }

        // Shows the up arrow. Tapping it arrives in onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        final RecyclerView recyclerView = (RecyclerView) this.findViewById(R.id.stickers_recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 5));
        // The adapter gets its own list, built from the array as it stands at this point.
        final List<String> stickerPathList = new ArrayList<>(StickerSelectActivity.stickerPaths.length);
        for (final String stickerPath : StickerSelectActivity.stickerPaths) {
            stickerPathList.add(stickerPath);
        }
        recyclerView.setAdapter(new StickerAdapter(stickerPathList, this));
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Treats up as back, so the activity closes without setting RESULT_OK.
        if (item.getItemId() == android.R.id.home) {
            this.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Binds each path in its list to a grid cell. Clicks are handled in the view holder, not here.
     */
    public class StickerAdapter extends RecyclerView.Adapter {
        public final LayoutInflater inflater;
        public final List<String> stickers;

        public StickerAdapter(final List<String> stickers, final Context context) {
            this.stickers = stickers;
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
            // Inflates with attachToRoot false, because RecyclerView attaches the cell itself.
            return new StickerViewHolder(this.inflater.inflate(R.layout.motion_sticker_item, parent, false));
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            final StickerViewHolder stickerViewHolder = (StickerViewHolder) holder;
            final int THUMBSIZE = 96;
            // For an unreadable file, decodeFile returns null. The image then shows whatever
            // extractThumbnail returns for a null source.
            Bitmap thumbimage =
                    ThumbnailUtils.extractThumbnail(BitmapFactory.decodeFile(this.stickers.get(position)), THUMBSIZE, THUMBSIZE);
            stickerViewHolder.imageView.setImageBitmap(thumbimage);
        }

        @Override
        public int getItemCount() {
            return this.stickers.size();
        }

        public class StickerViewHolder extends RecyclerView.ViewHolder {
            public ImageView imageView;

            public StickerViewHolder(final View itemView) {
                super(itemView);
                this.imageView = (ImageView) itemView.findViewById(R.id.sticker_image);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        // getAdapterPosition returns NO_POSITION (-1) when the holder is not bound
                        // to an item, and the id >= 0 test skips that case.
                        final int id = StickerViewHolder.this.getAdapterPosition();
                        if (id >= 0) {
                            final Activity activity = StickerSelectActivity.this;
                            final Intent intent = new Intent();
                            // Reads the static array, not the adapter's list, so the path returned
                            // is whatever that array holds at position id.
                            intent.putExtra("extra_sticker_id", StickerSelectActivity.stickerPaths[id]);
                            // The caller reads the path from
                            // "extra_sticker_id".
                            activity.setResult(Activity.RESULT_OK, intent);
                            activity.finish();
                        }
                    }
                });
            }
        }
    }
}
