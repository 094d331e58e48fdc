package com.sysaro.audio.converter.flac.to.mp3;

// The starter service module; the other modules only declare a field of this type.
public class starter {
}
