package appwala.personal.whatsappstickermaker.WhatsAppBasedCode;

import android.net.Uri;

/**
 * One saved sticker pack, as StickerPackStore reads it with Gson: the fields the pack list shows.
 */
public class StickerPack {
	/**
	 * identifier and name are shown as plain text in the pack list rows.
	 */
	public String identifier;
	public String name;
	public Uri trayImageUri;
}
