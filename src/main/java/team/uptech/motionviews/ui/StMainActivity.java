/*
 * Shows a five-page sticker picker and also builds a list of image files from a sticker folder on
 * external storage. The ViewPager's adapter gives each page a new StickerIdPickerFragment built
 * over one of the fixed drawable-ID arrays, and titles the pages through getPageTitle. onCreate
 * scans the folder in two passes: the first counts files with an image extension to size the
 * arrays, and the second fills stickerPaths and stickerNames in listing order, using index as the
 * write cursor. stickerPaths, stickerFiles and stickerCount are static, so each scan replaces the
 * values that every other reader sees.
 */
package team.uptech.motionviews.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerTitleStrip;
import androidx.viewpager.widget.ViewPager;

import appwala.personal.whatsappstickermaker.R;

import app.editor.listeners.StickerIdPickerFragment;
import app.editor.listeners.StickerPathPickerFragment;

import androidx.fragment.app.FragmentPagerAdapter;

import java.io.File;

public class StMainActivity extends AppCompatActivity {

    /**
     * Folder scanned in onCreate. mkdirs is tried on it first, so an absent folder is created when
     * storage allows it.
     */
    public File stickersDir;
    /**
     * Absolute paths of the image files found by the scan, in the order listFiles returned them.
     */
    public static String[] stickerPaths;
    public String[] stickerNames;
    /**
     * Raw listFiles result for the folder, or an empty array when listing fails. It holds
     * non-image files too, so its positions do not match stickerPaths.
     */
    public static File[] stickerFiles;
    /**
     * Next free slot in stickerPaths and stickerNames. It starts at 0 in the constructor and rises
     * once per stored image.
     */
    public int index;
    /**
     * Static; each folder scan in onCreate sets it back to 0 and counts the images it stores.
     */
    public static int stickerCount;

    /**
     * Drawable IDs for page 3, "BDay, Love". The whole array is handed to that page's fragment.
     */
    public final int[] birthdayLoveIcons = new int[]{R.drawable.stl1, R.drawable.stl2, R.drawable.stl3, R.drawable.stl4, R.drawable.stl5,
            R.drawable.stl6, R.drawable.stl7, R.drawable.stl8, R.drawable.stl9, R.drawable.stl10,
            R.drawable.stl11, R.drawable.stl12, R.drawable.stl13, R.drawable.stl14, R.drawable.stl15,
            R.drawable.stp1, R.drawable.stp2, R.drawable.stp3, R.drawable.stp4, R.drawable.stp5,
            R.drawable.stp6, R.drawable.stp7, R.drawable.stp8, R.drawable.stp9, R.drawable.stp10,
            R.drawable.stp11, R.drawable.stp12, R.drawable.stp13, R.drawable.stp14, R.drawable.stp15,
            R.drawable.stp16, R.drawable.stp17, R.drawable.stp18, R.drawable.stp19, R.drawable.stp20,
            R.drawable.stp21, R.drawable.stp22, R.drawable.stp23, R.drawable.nst31, R.drawable.nst32,
            R.drawable.nst33, R.drawable.nst34, R.drawable.nst35, R.drawable.nst36, R.drawable.nst37,
            R.drawable.nst38, R.drawable.nst39, R.drawable.nst40, R.drawable.nst42, R.drawable.nst43,
            R.drawable.em26, R.drawable.em27, R.drawable.em28, R.drawable.em29, R.drawable.em30
    };

    /**
     * Drawable IDs for page 2, "Flower, Frames".
     */
    public final int[] flowerIcons = new int[]{R.drawable.stf1, R.drawable.stf2, R.drawable.stf3, R.drawable.stf4, R.drawable.stf5,
            R.drawable.stf6, R.drawable.stf7, R.drawable.stf8, R.drawable.stf9, R.drawable.stf10,
            R.drawable.stf11, R.drawable.stf12, R.drawable.stf13, R.drawable.stf14, R.drawable.stf15,
            R.drawable.stf16, R.drawable.stf17, R.drawable.stf18, R.drawable.stf19, R.drawable.stf20,
            R.drawable.stf21, R.drawable.stfr1, R.drawable.stfr2, R.drawable.stfr3, R.drawable.stfr4,
            R.drawable.stfr5, R.drawable.stfr6, R.drawable.stfr7, R.drawable.stfr8, R.drawable.stfr9,
            R.drawable.stfr10, R.drawable.stfr11, R.drawable.stfr41, R.drawable.stfr42, R.drawable.stfr43,
            R.drawable.stfr44, R.drawable.stfr45, R.drawable.stfr46, R.drawable.stfr47, R.drawable.stfr48,
            R.drawable.stfr50, R.drawable.stfr51, R.drawable.stfr52, R.drawable.stfr53, R.drawable.stfr54,
    };

    /**
     * Drawable IDs for page 1, "Wishes".
     */
    public final int[] wishIcons = new int[]{R.drawable.stfr12,R.drawable.stfr13,R.drawable.stfr14,R.drawable.stfr15,R.drawable.stfr16,
            R.drawable.stfr17, R.drawable.stfr18, R.drawable.stfr19, R.drawable.stfr20, R.drawable.stfr21
            , R.drawable.stfr22, R.drawable.stfr23, R.drawable.stfr24, R.drawable.stfr25, R.drawable.stfr26,
            R.drawable.nst21, R.drawable.nst22, R.drawable.nst23, R.drawable.nst24, R.drawable.nst25
            , R.drawable.nst26, R.drawable.nst27, R.drawable.nst28, R.drawable.nst29, R.drawable.nst30,
    };

    /**
     * Drawable IDs for page 0, "Emoji".
     */
    public final int[] emojiSetIcons = new int[]{R.drawable.em1, R.drawable.em2, R.drawable.em3, R.drawable.em4, R.drawable.em5,
            R.drawable.em6, R.drawable.em7, R.drawable.em8, R.drawable.em9, R.drawable.em10,
            R.drawable.em11, R.drawable.em12, R.drawable.em13, R.drawable.em14, R.drawable.em15,
            R.drawable.em16, R.drawable.em17, R.drawable.em18, R.drawable.em19, R.drawable.em20,
            R.drawable.em21, R.drawable.em22, R.drawable.em23, R.drawable.em24, R.drawable.em25,
    };

    /**
     * Drawable IDs for page 4, "Emoji New".
     */
    public final int[] emojiNewIcons = new int[]{R.drawable.nst130, R.drawable.nst131, R.drawable.nst132, R.drawable.nst133,
            R.drawable.nst134, R.drawable.nst135, R.drawable.nst136,
            R.drawable.nst137, R.drawable.nst138, R.drawable.nst139, R.drawable.nst140, R.drawable.nst141,
            R.drawable.nst142, R.drawable.nst143, R.drawable.nst144, R.drawable.nst145, R.drawable.nst146,
            R.drawable.nst147, R.drawable.nst148, R.drawable.nst149, R.drawable.nst150, R.drawable.nst151,
            R.drawable.nst152, R.drawable.nst153, R.drawable.nst154,
    };



    public StMainActivity() {
        this.index = 0;
    }

    /**
     * Maps page positions to fragments and titles. It is an inner class so getItem can read this
     * activity's icon arrays directly.
     */
    public class StickerPagerAdapter extends FragmentPagerAdapter {

        public StickerPagerAdapter(final FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // The pager asks for positions 0 to 4 only, each backed by one icon array in getItem.
            return 5;
        }

        // Returns the fragment to display for that page
        @Override
        public Fragment getItem(final int position) {
            // Builds a new fragment each time the pager asks for a position. Any position outside
            // the listed cases reaches the exception.
            switch (position) {

                case 0:
                    return new StickerIdPickerFragment(emojiSetIcons);

                case 1:
                    return new StickerIdPickerFragment(wishIcons);

                case 2:
                    return new StickerIdPickerFragment(flowerIcons);

                case 3:
                    return new StickerIdPickerFragment(birthdayLoveIcons);

                case 4:
                    return new StickerIdPickerFragment(emojiNewIcons);

                case 5:
                    return new StickerPathPickerFragment(stickerPaths);

                default:
                    // Reports the bad position in the message, for example "No fragment returned
                    // for position: 7".
                    throw new IllegalArgumentException(
                            String.format("No fragment returned for position: %d", position));
            }
        }

        // Returns the page title for the top indicator
        @Override
        @SuppressLint("DefaultLocale")
        public CharSequence getPageTitle(final int position) {
            // Positions 0 to 4 have fixed titles. Any other position falls through to a numbered
            // title.
            if (position == 0) {
                return String.format("Emoji");
            } else if (position == 1) {

                return String.format("Wishes");

            } else if (position == 2) {

                return String.format("Flower, Frames");

            } else if (position == 3) {

                return String.format("BDay, Love");

            } else if (position == 4) {

                return String.format("Emoji New");

            }
            // Numbers the page from 1, so position 6 is titled "Page 7". This %d is why
            // DefaultLocale is suppressed.
            return String.format("Page %d", position + 1);

        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fast_activity_main);
        final ViewPager mViewPager = (ViewPager) findViewById(R.id.viewPager);
        // The adapter is set before the folder scan below; the icon pages do not depend on the
        // scan.
        mViewPager.setAdapter(new StickerPagerAdapter(getSupportFragmentManager()));
        final PagerTitleStrip pagerTitleStrip=(PagerTitleStrip) findViewById(R.id.pagerTitleStrip);

        // A fixed path under the shared storage root.
        stickersDir = new File("/sdcard/WhatsApp/Media/WhatsApp Stickers");
        stickersDir.mkdirs();
        if(stickersDir.isDirectory())
        {
            // listFiles can return null if the folder cannot be read, even though isDirectory
            // passed; the folder then counts as empty.
            stickerFiles = stickersDir.listFiles();
            if(stickerFiles==null)
            {
                stickerFiles = new File[0];
            }
            // k starts at 1 and rises once per image name. For example, a.png, b.webp and c.txt
            // give k = 3.
            int k = 1;
            // Count the image files so the path and name arrays can be sized
            for(int i=0;i<stickerFiles.length;i++)
            {
                // The suffix test is case-sensitive. ".jpg", ".JPG", ".png", ".PNG" and ".webp"
                // match, while "x.Png" or "x.WEBP" do not.
                if((stickerFiles[i].getName().endsWith(".jpg") ||
                        stickerFiles[i].getName().endsWith(".JPG") || stickerFiles[i].getName().endsWith(".PNG") ||stickerFiles[i].getName().endsWith(".webp")||stickerFiles[i].getName().endsWith(".png")))
                    k++;
            }



            if(k==0)
            {
                finish();
            }

            // Both arrays are sized from k, and the second pass writes one slot per matching file,
            // starting at index.
            stickerPaths = new String[k];
            stickerNames = new String[k];
            // Reset before the fill pass so the count reflects only this scan.
            stickerCount = 0;

            for(int i=0;i<stickerFiles.length;i++)
            {
                // This must be the same test as in the counting pass, so that the number of writes
                // stays within the sizes computed from k.
                if((stickerFiles[i].getName().endsWith(".jpg") ||
                        stickerFiles[i].getName().endsWith(".JPG") || stickerFiles[i].getName().endsWith(".PNG") ||stickerFiles[i].getName().endsWith(".webp")||stickerFiles[i].getName().endsWith(".png")))
                {

                    stickerPaths[index] = stickerFiles[i].getAbsolutePath();
                    stickerNames[index] = stickerFiles[i].getName();
                    ++index;
                    ++stickerCount;
                }
            }
        }
    }

}
