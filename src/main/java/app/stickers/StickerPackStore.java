/*
 * Keeps one shared in-memory list of sticker packs, read as JSON from the "stickerbook" key of the
 * "StickerMaker" preferences. Gson decodes it with a Uri adapter. A lookup on an empty list
 * reloads it using the context saved by the last loadPacks call. That call must therefore have run
 * first.
 */
package app.stickers;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;

import appwala.personal.whatsappstickermaker.WhatsAppBasedCode.StickerPack;

import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class StickerPackStore {
	public static Context appContext;
	public static ArrayList<StickerPack> stickerPacks;

	static {
		if(stickerPacks==null){
			Log.w("IS PACKS NULL?","YES");
			stickerPacks = new ArrayList<>();
		}
		else{
			Log.w("IS PACKS NULL?","NO");
		}
	}

	public static StickerPack findPackById(String packID){

		if(stickerPacks.isEmpty()){
			loadPacks(appContext);
		}


		Log.w("THIS IS THE ALL STICKER",stickerPacks.toString());
		for(StickerPack x : stickerPacks){
			if(x.identifier.equals(packID)){
				return x;
			}
		}

		// Null when no identifier matches, including when the reload found nothing stored.
		return null;
	}

	public static void loadPacks(Context con){
		appContext = con;
		ArrayList<StickerPack> stickerbook;
		SharedPreferences prefs = con.getSharedPreferences("StickerMaker", Context.MODE_PRIVATE);
		String retrievedBook = prefs.getString("stickerbook", "");
		Type type = new StickerPackListType().getType();
		GsonBuilder b = new GsonBuilder();
		b.registerTypeAdapter(Uri.class, new StickerMakerCore.UriAdapter());
		stickerbook = b.create().fromJson(retrievedBook, type);
		// Stored data replaces the list only if it decoded to a non-empty list. A missing key
		// yields "", which Gson reads as null. In that case the current list is kept unchanged.
		if(!((stickerbook == null) || (stickerbook.size() == 0))){
			stickerPacks = stickerbook;
		}
	}
}
