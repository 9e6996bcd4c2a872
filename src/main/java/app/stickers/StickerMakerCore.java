package app.stickers;

import android.net.Uri;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * Shared parts of the sticker-pack maker: the owner type of its dialogs and the Gson adapter for
 * the Uri fields of the saved packs.
 */
public final class StickerMakerCore {

	/** Whatever owns a sticker-maker dialog. */
	public interface DialogOwner {
	}

	/** Writes a Uri as its string and reads it back. */
	public static class UriAdapter implements JsonSerializer<Uri>, JsonDeserializer<Uri> {
		@Override
		public JsonElement serialize(Uri src, Type typeOfSrc, JsonSerializationContext context) {
			// toString gives the full encoded form, which Uri.parse below reads back to an equal
			// Uri.
			return new JsonPrimitive(src.toString());
		}

		@Override
		public Uri deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
			return Uri.parse(json.getAsString());
		}
	}
}
