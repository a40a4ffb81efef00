package com.syvorio.gastank.pda.adapter;

// $FF: synthetic class
public class ImageUploadAdapter_$$ExternalSynthetic0 {
}
