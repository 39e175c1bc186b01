package com.lorvozo.stubs.server;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeSet;
import java.util.UUID;

/**
 * Stand-in for the sign-in service (not the real service): accounts come from
 * stubs/data/accounts.properties ({@code user.Password}, {@code user.Email}, {@code user.Pin},
 * {@code user.MovieRatings}, {@code user.TvRatings} and further record keys); sessions, PIN,
 * password-checked PIN changes and rating limits are kept in memory. Every answer is
 * {@code {"Status":"OK","User":{record}}} or {@code {"Status":"Error","Message":"..."}}.
 */
final class Accounts {

    private static final List<String> PARENTAL = List.of("Pin", "MovieRatings", "TvRatings");
    private static final List<String> MOVIE_RATINGS = List.of("", "G", "PG", "14A", "18A", "R");
    private static final List<String> TV_RATINGS = List.of("", "C", "C8", "G", "PG", "14+", "18+");

    private final File file;
    private final Properties data = new Properties();
    private final Map<String, String> sessions = new HashMap<>();

    Accounts(File file) {
        this.file = file;
        reset();
    }

    /** Reloads the accounts file and ends every session. */
    synchronized void reset() {
        this.data.clear();
        this.sessions.clear();
        try (Reader in = new FileReader(this.file)) {
            this.data.load(in);
        } catch (IOException e) {
            ContentServer.log("no accounts: " + e.getMessage());
        }
    }

    synchronized String handle(String op, Map<String, String> p) {
        if (op.equals("signin")) {
            String user = p.getOrDefault("user", "");
            if (!this.data.containsKey(user + ".Password") || !this.data.getProperty(user + ".Password").equals(p.get("password"))) {
                return error("Wrong user name or password.");
            }
            String token = UUID.randomUUID().toString();
            this.sessions.put(token, user);
            return ok(user, token);
        }
        String token = p.getOrDefault("token", "");
        String user = this.sessions.get(token);
        if (user == null) {
            return error("Not signed in.");
        }
        String pin = p.getOrDefault("pin", "");
        switch (op) {
            case "signout":
                this.sessions.remove(token);
                return "{\"Status\":\"OK\"}";
            case "checkpassword":
                return matches(user, "Password", p.get("password")) ? ok(user, token) : error("Wrong password.");
            case "setpin":
                return setPin(user, token, pin);
            case "updatepin":
                return matches(user, "Pin", p.get("oldpin")) ? setPin(user, token, pin) : error("Wrong PIN.");
            case "updatepinwithpassword":
                return user.equals(p.get("user")) && matches(user, "Password", p.get("password"))
                        ? setPin(user, token, pin) : error("Wrong user name or password.");
            case "setrating":
                String rating = p.getOrDefault("rating", "");
                boolean movie = "movie".equals(p.get("kind"));
                if (!(movie ? MOVIE_RATINGS : TV_RATINGS).contains(rating)) {
                    return error("Unknown rating " + rating + ".");
                }
                this.data.setProperty(user + (movie ? ".MovieRatings" : ".TvRatings"), rating);
                return ok(user, token);
            case "resetpin":
                if (!matches(user, "Email", p.get("email"))) {
                    return error("This e-mail address is not the account's.");
                }
                this.data.setProperty(user + ".Pin", "");
                ContentServer.log("PIN reset mail sent to " + p.get("email"));
                return ok(user, token);
            default:
                return error("Unknown operation " + op + ".");
        }
    }

    private boolean matches(String user, String key, String value) {
        return this.data.getProperty(user + "." + key, "").equals(value);
    }

    private String setPin(String user, String token, String pin) {
        if (!pin.matches("\\d{4}")) {
            return error("The PIN must have 4 digits.");
        }
        this.data.setProperty(user + ".Pin", pin);
        return ok(user, token);
    }

    /** The user record: every key of the account except the password, parental keys nested. */
    private String ok(String user, String token) {
        StringBuilder record = new StringBuilder("{\"UserId\":" + quote(user));
        StringBuilder parental = new StringBuilder();
        for (String name : new TreeSet<>(this.data.stringPropertyNames())) {
            String key = name.substring(name.indexOf('.') + 1);
            if (name.startsWith(user + ".") && !key.equals("Password")) {
                StringBuilder target = PARENTAL.contains(key) ? parental : record;
                target.append(target.length() > 1 ? "," : "").append(quote(key)).append(':').append(quote(this.data.getProperty(name)));
            }
        }
        record.append(",\"PlatformToken\":").append(quote(token));
        return "{\"Status\":\"OK\",\"User\":" + record + ",\"ParentalSetting\":{" + parental + "}}}";
    }

    private static String error(String message) {
        return "{\"Status\":\"Error\",\"Message\":" + quote(message) + "}";
    }

    private static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
