package app.stickers;

import appwala.personal.whatsappstickermaker.WhatsAppBasedCode.StickerPack;

import java.util.ArrayList;

/**
 * Supplies the generic list type at runtime, so stored packs deserialize as StickerPack objects.
 */
public final class StickerPackListType extends i.f.d.f0.a<ArrayList<StickerPack>> {
}
