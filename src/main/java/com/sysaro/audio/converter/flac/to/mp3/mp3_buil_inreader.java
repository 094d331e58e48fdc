package com.sysaro.audio.converter.flac.to.mp3;

// The built-in MP3 reader module; the other modules only declare a field of this type.
public class mp3_buil_inreader {
}
