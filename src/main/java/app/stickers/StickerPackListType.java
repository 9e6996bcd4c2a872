/*
 * Gson type token for deserializing a JSON array into ArrayList of StickerPack.
 */
package app.stickers;

import appwala.personal.whatsappstickermaker.WhatsAppBasedCode.StickerPack;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public final class StickerPackListType extends TypeToken<ArrayList<StickerPack>> {
}
