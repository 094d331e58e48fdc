package com.sysaro.audio.converter.flac.to.mp3;

// The settings class module; the other modules only declare a field of this type.
public class class_settingmore {
}
