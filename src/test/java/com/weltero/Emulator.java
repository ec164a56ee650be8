/*
 * Brings up a headless MicroEmulator device so that the MIDP classes used by the code under test
 * have a display, fonts and a record-store manager behind them. start is synchronized and guarded
 * by the started flag, so each test setup may call it and every call after the first returns at
 * once. Record stores live in memory, and the free space each store reports is derived from the
 * static capacity, which tests may lower.
 */
package com.weltero;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.microemu.DisplayComponent;
import org.microemu.EmulatorContext;
import org.microemu.app.Common;
import org.microemu.app.ui.noui.NoUiDisplayComponent;
import org.microemu.app.util.DeviceEntry;
import org.microemu.device.DeviceDisplay;
import org.microemu.device.FontManager;
import org.microemu.device.InputMethod;
import org.microemu.device.j2se.J2SEDevice;
import org.microemu.device.j2se.J2SEDeviceDisplay;
import org.microemu.device.j2se.J2SEFontManager;
import org.microemu.device.j2se.J2SEInputMethod;
import org.microemu.util.MemoryRecordStoreManager;
import org.microemu.util.RecordStoreImpl;

/**
 * Starts MicroEmulator once per test run, as Headless does, so RecordStore and Image work as on a phone.
 */
public final class Emulator {

    private static boolean started;

    /** Bytes that each record store may hold; a test lowers it to fill a store, then sets it back. */
    public static int capacity = Integer.MAX_VALUE;

    public static synchronized void start() {
        if (started) {
            return;
        }
        // Set before the J2SE display and font classes below are created, so AWT runs without a
        // screen.
        System.setProperty("java.awt.headless", "true");
        EmulatorContext context = new EmulatorContext() {
            private final DisplayComponent displayComponent = new NoUiDisplayComponent();
            private final InputMethod inputMethod = new J2SEInputMethod();
            private final DeviceDisplay deviceDisplay = new J2SEDeviceDisplay(this);
            private final FontManager fontManager = new J2SEFontManager();

            public DisplayComponent getDisplayComponent() { return displayComponent; }
            public InputMethod getDeviceInputMethod() { return inputMethod; }
            public DeviceDisplay getDeviceDisplay() { return deviceDisplay; }
            public FontManager getDeviceFontManager() { return fontManager; }
            // Resource requests from the emulator are answered from the test class path.
            public InputStream getResourceAsStream(String name) { return Emulator.class.getResourceAsStream(name); }
            // Platform requests are always refused.
            public boolean platformRequest(String url) { return false; }
        };
        // Wrapped in an ArrayList so the list handed to initParams can be changed, which a List.of
        // list does not allow.
        List<String> args = new ArrayList<>(List.of("--rms", "memory"));
        Common common = new Common(context);
        common.initParams(args, new DeviceEntry("Default device", null,
                "org/microemu/device/default/device.xml", true, false), J2SEDevice.class);
        // Replaces the free-space answer of the memory manager: with capacity 100 and a store
        // already holding 70 bytes, 30 bytes are reported free.
        common.setRecordStoreManager(new MemoryRecordStoreManager() {
            public int getSizeAvailable(RecordStoreImpl store) {
                try {
                    return capacity - store.getSize();
                }
                catch (Exception e) {
                    // If the store size cannot be read, no free space is reported.
                    return 0;
                }
            }
        });
        // Set only after setup finishes, so a call that threw earlier leaves started false and a
        // later call tries again.
        started = true;
    }
}
