/*
 * Loads settings.properties from the classpath once, on the class's first use. It then builds
 * store and connection values from those properties on every call.
 */
package com.vg.scfc.financing.cis.ui.settings;

import com.vg.scfc.financing.cis.ent.StoreLocation;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

/**
 * The settings of settings.properties: the store's fin start code and the database
 */
public class UISetting {

    private static final Properties SETTINGS = new Properties();

    static {
        // An IOException becomes UncheckedIOException, which fails class initialisation, so the
        // first use of UISetting and every later one fail.
        try (InputStream in = UISetting.class.getResourceAsStream("/settings.properties")) {
            SETTINGS.load(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static StoreLocation getStoreLocation() {
        StoreLocation storeLocation = new StoreLocation();
        // A missing key gives a null fin start code; each call returns a new StoreLocation.
        storeLocation.setFinStartCode(SETTINGS.getProperty("store.finStartCode"));
        return storeLocation;
    }

    /**
     * The one place that opens database connections
     */
    public static Connection getConnection() throws SQLException {
        // Each call opens a new connection that the caller must close; every caller here does so
        // with try-with-resources.
        return DriverManager.getConnection(SETTINGS.getProperty("db.url"), SETTINGS.getProperty("db.user"), SETTINGS.getProperty("db.password"));
    }
}
