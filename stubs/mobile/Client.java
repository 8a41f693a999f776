/*
 * Stand-in for the gomobile binding of the native sync client (no registry serves it). It does both
 * sides on this machine, with no network: the server side of an origin is server.json in the folder
 * that the origin names (a file: URI or an absolute path; any other origin gets a folder under the
 * system property mobile.origins, else under the temp folder), so every client connected to one
 * origin shares its accounts, records, shared tags and invitations. The device side (account,
 * replica of the records it may see, outbox of applied operations, telemetry) is client.json in the
 * folder given to Mobile.newDeviceClient. A write drops the versions it replaces and adds its own,
 * so two writes from the same base leave a conflict until a later write replaces both. A record is
 * seen by its home workspace and by the members of any shared tag it carries.
 */
package mobile;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.URI;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;
import java.util.UUID;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answers each call under one lock shared by every instance in the process, and saves the device
 * state to client.json before handing back the reply. The sync methods (state, sync, check,
 * connect, apply and disconnect) go through sync, and their reply is always the full state object,
 * with any failure code added under error. Any other method goes through other, which first needs
 * a signed-in account and replies with only its own result, or with just an error. Work on the
 * origin runs in server: one locked read, change and write of server.json, which raises the
 * revision only when the work set the changed flag. startUpdates polls that revision file on a
 * daemon thread.
 */
public class Client {
    private static final Object LOCK = new Object();
    private final File file;
    private JSONObject local;
    private long notified;

    Client(File dir) throws Exception {
        if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
        file = new File(dir, "client.json");
        local = file.isFile() ? new JSONObject(read(file)) : new JSONObject();
    }

    /** A failure whose code goes back to the caller in the reply's "error". */
    private static final class Failure extends Exception {
        Failure(String code) { super(code); }
    }

    public String call(String method, String payload) throws Exception {
        synchronized (LOCK) {
            JSONObject request = new JSONObject(payload == null || payload.isEmpty() ? "{}" : payload);
            boolean syncMethod = method.equals("state") || method.equals("sync") || method.equals("check")
                || method.equals("connect") || method.equals("apply") || method.equals("disconnect");
            JSONObject reply;
            try {
                reply = syncMethod ? sync(method, request) : other(method, request);
            } catch (Failure | IOException failure) {
                String code = failure instanceof Failure ? failure.getMessage() : "offline";
                reply = syncMethod ? reply(code) : new JSONObject().put("error", code);
            }
            write(file, local.toString());
            return reply.toString();
        }
    }

    /** Polls the origin's revision and calls onChange once for each revision this client has not pulled. */
    public void startUpdates(UpdateListener listener) {
        Thread watcher = new Thread(() -> {
            while (true) {
                try {
                    Thread.sleep(300);
                    long revision;
                    synchronized (LOCK) {
                        String origin = local.optString("origin");
                        File mark = origin.isEmpty() ? null : new File(folder(origin), "revision");
                        revision = mark != null && mark.isFile() ? Long.parseLong(read(mark).trim()) : 0;
                        if (revision <= local.optLong("seen") || revision == notified) continue;
                        notified = revision;
                    }
                    listener.onChange();
                } catch (InterruptedException stop) {
                    return;
                } catch (Exception ignored) {
                    // A revision file caught mid-write is read again on the next round.
                }
            }
        }, "mobile-updates");
        watcher.setDaemon(true);
        watcher.start();
    }

    // ---- device side ----

    private JSONObject sync(String method, JSONObject request) throws Exception {
        JSONObject telemetry = telemetry();
        switch (method) {
            case "connect": {
                String origin = request.optString("origin").trim();
                String code = request.optString("code").trim();
                if (origin.isEmpty() || code.isEmpty()) throw new Failure("invalid_code");
                String account = server(origin, data -> {
                    String secret = sha256(code);
                    JSONObject accounts = data.getJSONObject("accounts");
                    for (Iterator<String> it = accounts.keys(); it.hasNext(); ) {
                        JSONObject candidate = accounts.getJSONObject(it.next());
                        if (candidate.getString("secret").equals(secret)) return candidate.getString("id");
                    }
                    String id = UUID.randomUUID().toString();
                    accounts.put(id, new JSONObject().put("id", id).put("secret", secret)
                        .put("name", "User").put("handle", "user" + id.substring(0, 6)));
                    data.put("changed", true);
                    return id;
                });
                // A new origin or account starts from an empty replica and outbox.
                if (!origin.equals(local.optString("origin")) || !account.equals(local.optString("account"))) {
                    local = new JSONObject().put("origin", origin).put("account", account)
                        .put("records", new JSONArray()).put("outbox", new JSONArray()).put("telemetry", telemetry);
                }
                exchange(true);
                break;
            }
            case "sync":
            case "check":
                signedIn();
                telemetry.put("lastAttemptAt", System.currentTimeMillis());
                // check pulls only when something was pushed or the origin moved on since the last pull.
                exchange(method.equals("sync"));
                break;
            case "apply": {
                JSONArray operations = request.getJSONArray("operations");
                JSONArray outbox = local.optJSONArray("outbox");
                if (outbox == null) local.put("outbox", outbox = new JSONArray());
                for (int i = 0; i < operations.length(); i++) outbox.put(operations.getJSONObject(i));
                break;
            }
            case "disconnect":
                local = new JSONObject();
                break;
            default:
                break;
        }
        return reply(null);
    }

    private void signedIn() throws Failure {
        if (local.optString("account").isEmpty()) throw new Failure("sign_in_required");
    }

    private JSONObject telemetry() throws JSONException {
        JSONObject telemetry = local.optJSONObject("telemetry");
        if (telemetry == null) local.put("telemetry", telemetry = new JSONObject());
        return telemetry;
    }

    /** Pushes the outbox to the origin and pulls the records this account may see. */
    private void exchange(boolean pull) throws Exception {
        String account = local.getString("account");
        JSONArray outbox = local.optJSONArray("outbox");
        boolean pushed = outbox != null && outbox.length() > 0;
        JSONObject view = server(local.getString("origin"), data -> {
            JSONObject owner = data.getJSONObject("accounts").optJSONObject(account);
            if (owner == null) throw new Failure("sign_in_required");
            for (int i = 0; outbox != null && i < outbox.length(); i++) {
                JSONObject operation = outbox.getJSONObject(i);
                JSONObject record = data.getJSONObject("records").optJSONObject(operation.getString("record"));
                if (record == null) {
                    record = new JSONObject().put("id", operation.getString("record")).put("kind", operation.getString("kind"))
                        .put("fields", new JSONObject()).put("home", account);
                    data.getJSONObject("records").put(record.getString("id"), record);
                } else if (!visible(data, record, account)) continue;
                write(record, operation, owner.getString("handle"));
                data.put("changed", true);
            }
            return new JSONObject().put("revision", data.getLong("revision") + (data.optBoolean("changed") ? 1 : 0))
                .put("records", view(data, account)).put("handle", owner.getString("handle"));
        });
        local.put("outbox", new JSONArray());
        if (pull || pushed || view.getLong("revision") != local.optLong("seen")) local.put("records", view.getJSONArray("records"));
        local.put("seen", view.getLong("revision")).put("handle", view.getString("handle"));
        long now = System.currentTimeMillis();
        telemetry().put("checked", true).put("confirmed", true).put("lastContactAt", now).put("lastSuccessAt", now);
    }

    private JSONObject reply(String error) throws Exception {
        boolean signedIn = !local.optString("account").isEmpty();
        JSONArray outbox = local.optJSONArray("outbox");
        int pending = outbox == null ? 0 : outbox.length();
        // The records shown are the replica with the unsent operations already applied.
        TreeMap<String, JSONObject> records = new TreeMap<>();
        JSONArray replica = local.optJSONArray("records");
        for (int i = 0; replica != null && i < replica.length(); i++) {
            JSONObject record = new JSONObject(replica.getJSONObject(i).toString());
            records.put(record.getString("id"), record);
        }
        for (int i = 0; i < pending; i++) {
            JSONObject operation = outbox.getJSONObject(i);
            JSONObject record = records.get(operation.getString("record"));
            if (record == null) records.put(operation.getString("record"), record = new JSONObject()
                .put("id", operation.getString("record")).put("kind", operation.getString("kind")).put("fields", new JSONObject()));
            write(record, operation, "");
        }
        JSONObject telemetry = new JSONObject(telemetry().toString());
        if (!signedIn) telemetry.put("checked", true);
        JSONObject state = new JSONObject().put("authenticated", signedIn).put("user", local.optString("handle"))
            .put("workspace", local.optString("account")).put("origin", local.optString("origin"))
            .put("pending", pending).put("records", new JSONArray(records.values()));
        JSONObject reply = new JSONObject().put("state", state).put("busy", false).put("telemetry", telemetry)
            .put("localChanges", pending > 0).put("offline", "offline".equals(error));
        if (error != null) reply.put("error", error);
        return reply;
    }

    // ---- profile and tag sharing (answered by the origin) ----

    private JSONObject other(String method, JSONObject request) throws Exception {
        signedIn();
        String account = local.getString("account");
        String origin = local.getString("origin");
        JSONObject reply = server(origin, data -> {
            JSONObject accounts = data.getJSONObject("accounts");
            JSONObject me = accounts.getJSONObject(account);
            JSONObject shares = data.getJSONObject("shares");
            JSONObject invites = data.getJSONObject("invites");
            switch (method) {
                case "profile": {
                    if ("edit".equals(request.optString("action"))) {
                        String handle = request.optString("handle");
                        if (!handle.matches("[a-z][a-z0-9_-]{2,31}") || request.optString("name").trim().isEmpty()) throw new Failure("invalid_profile");
                        for (Iterator<String> it = accounts.keys(); it.hasNext(); ) {
                            JSONObject other = accounts.getJSONObject(it.next());
                            if (!other.getString("id").equals(account) && other.getString("handle").equals(handle)) throw new Failure("handle_taken");
                        }
                        me.put("name", request.optString("name").trim()).put("handle", handle);
                        data.put("changed", true);
                    }
                    return person(me);
                }
                case "list": {
                    JSONObject tags = new JSONObject();
                    for (Iterator<String> it = shares.keys(); it.hasNext(); ) {
                        String tag = it.next();
                        JSONArray members = shares.getJSONObject(tag).getJSONArray("members");
                        if (!contains(members, account)) continue;
                        JSONArray people = new JSONArray();
                        for (int i = 0; i < members.length(); i++) people.put(person(accounts.getJSONObject(members.getString(i))));
                        tags.put(tag, new JSONObject().put("name", tagName(data, tag)).put("members", people));
                    }
                    JSONArray invitations = new JSONArray();
                    for (Iterator<String> it = invites.keys(); it.hasNext(); ) {
                        JSONObject invite = invites.getJSONObject(it.next());
                        if (invite.optString("recipient").equals(account)) invitations.put(invitation(data, invite));
                    }
                    return new JSONObject().put("tags", tags).put("invitations", invitations);
                }
                case "search": {
                    String query = request.optString("handle").trim().toLowerCase(Locale.ROOT);
                    JSONArray people = new JSONArray();
                    for (Iterator<String> it = accounts.keys(); it.hasNext(); ) {
                        JSONObject other = accounts.getJSONObject(it.next());
                        if (other.getString("id").equals(account) || !other.getString("handle").startsWith(query)) continue;
                        boolean known = false;
                        for (Iterator<String> tags = shares.keys(); tags.hasNext(); ) {
                            JSONArray members = shares.getJSONObject(tags.next()).getJSONArray("members");
                            known |= contains(members, account) && contains(members, other.getString("id"));
                        }
                        people.put(person(other).put("known", known));
                    }
                    return new JSONObject().put("people", people);
                }
                case "invite":
                case "link": {
                    String tag = tag(data, request.optString("tag"), account);
                    JSONObject share = shares.optJSONObject(tag);
                    if (share == null) {
                        shares.put(tag, share = new JSONObject().put("members", new JSONArray().put(account)));
                    } else if (!contains(share.getJSONArray("members"), account)) {
                        share.getJSONArray("members").put(account);
                    }
                    String recipient = "";
                    if (method.equals("invite")) {
                        JSONObject target = accounts.optJSONObject(request.optString("recipientId"));
                        if (target == null || !target.getString("handle").equals(request.optString("handle", target.getString("handle")))) throw new Failure("handleUnknown");
                        recipient = target.getString("id");
                        if (contains(share.getJSONArray("members"), recipient)) throw new Failure("alreadyMember");
                    }
                    JSONObject invite = null;
                    for (Iterator<String> it = invites.keys(); it.hasNext(); ) {
                        JSONObject candidate = invites.getJSONObject(it.next());
                        if (candidate.getString("tag").equals(tag) && candidate.getString("inviter").equals(account)
                            && candidate.getString("recipient").equals(recipient)) invite = candidate;
                    }
                    if (invite == null) {
                        String id = UUID.randomUUID().toString();
                        invites.put(id, invite = new JSONObject().put("id", id).put("tag", tag).put("inviter", account)
                            .put("recipient", recipient).put("code", UUID.randomUUID().toString().replace("-", "").substring(0, 12)));
                    }
                    data.put("changed", true);
                    return new JSONObject().put("id", invite.getString("id")).put("code", invite.getString("code"))
                        .put("link", origin + "#invite=" + invite.getString("code"));
                }
                case "preview":
                    return invitation(data, invite(invites, request, account));
                case "accept": {
                    JSONObject invite = invite(invites, request, account);
                    JSONArray members = shares.getJSONObject(invite.getString("tag")).getJSONArray("members");
                    if (contains(members, account)) throw new Failure("alreadyMember");
                    members.put(account);
                    if (!invite.getString("recipient").isEmpty()) invites.remove(invite.getString("id"));
                    data.put("changed", true);
                    return new JSONObject().put("tag", invite.getString("tag")).put("name", tagName(data, invite.getString("tag")));
                }
                case "leave": {
                    String tag = tag(data, request.optString("tag"), account);
                    JSONObject share = shares.optJSONObject(tag);
                    if (share == null || !contains(share.getJSONArray("members"), account)) throw new Failure("sharingUnavailable");
                    share.put("members", without(share.getJSONArray("members"), account));
                    if (share.getJSONArray("members").length() == 0) shares.remove(tag);
                    data.put("changed", true);
                    return new JSONObject();
                }
                case "removeTask": {
                    String tag = tag(data, request.optString("tag"), account);
                    JSONObject task = data.getJSONObject("records").optJSONObject(request.optString("task"));
                    if (task == null || !visible(data, task, account)) throw new Failure("sharingUnavailable");
                    JSONArray tags = without(new JSONArray(value(task, "tags").isEmpty() ? "[]" : value(task, "tags")), tag);
                    JSONArray replaces = new JSONArray();
                    JSONArray versions = task.getJSONObject("fields").optJSONArray("tags");
                    for (int i = 0; versions != null && i < versions.length(); i++) replaces.put(versions.getJSONObject(i).getString("id"));
                    write(task, new JSONObject().put("id", UUID.randomUUID().toString()).put("field", "tags")
                        .put("value", tags.toString()).put("replaces", replaces), me.getString("handle"));
                    data.put("changed", true);
                    return new JSONObject();
                }
                default:
                    throw new Failure("unknown_method");
            }
        });
        if (method.equals("profile")) local.put("handle", reply.optString("handle"));
        return reply;
    }

    // ---- the origin's state ----

    private interface Work<T> {
        T run(JSONObject data) throws Exception;
    }

    /** Runs one transaction on the origin's state under a file lock; a change bumps the revision. */
    private <T> T server(String origin, Work<T> work) throws Exception {
        File dir = folder(origin);
        if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
        try (RandomAccessFile lockFile = new RandomAccessFile(new File(dir, "server.lock"), "rw");
             FileChannel channel = lockFile.getChannel(); FileLock ignored = channel.lock()) {
            File store = new File(dir, "server.json");
            JSONObject data = store.isFile() ? new JSONObject(read(store)) : new JSONObject().put("revision", 0L)
                .put("accounts", new JSONObject()).put("records", new JSONObject())
                .put("shares", new JSONObject()).put("invites", new JSONObject());
            T result = work.run(data);
            if (data.optBoolean("changed")) {
                data.remove("changed");
                data.put("revision", data.getLong("revision") + 1);
                write(store, data.toString());
                write(new File(dir, "revision"), String.valueOf(data.getLong("revision")));
            }
            return result;
        }
    }

    private static File folder(String origin) {
        if (origin.startsWith("file:")) return new File(URI.create(origin));
        if (new File(origin).isAbsolute()) return new File(origin);
        String root = System.getProperty("mobile.origins", new File(System.getProperty("java.io.tmpdir"), "mobile-origins").getPath());
        return new File(root, origin.replaceAll("[^A-Za-z0-9._-]", "_"));
    }

    /** Drops the versions the operation replaces (and its own), then adds its value. */
    private static void write(JSONObject record, JSONObject operation, String author) throws JSONException {
        JSONObject fields = record.getJSONObject("fields");
        JSONArray replaces = operation.optJSONArray("replaces");
        JSONArray versions = fields.optJSONArray(operation.getString("field"));
        JSONArray kept = new JSONArray();
        for (int i = 0; versions != null && i < versions.length(); i++) {
            String id = versions.getJSONObject(i).getString("id");
            if (!id.equals(operation.getString("id")) && (replaces == null || !contains(replaces, id))) kept.put(versions.getJSONObject(i));
        }
        JSONObject version = new JSONObject().put("id", operation.getString("id")).put("value", operation.getString("value")).put("author", author);
        if (operation.has("source")) version.put("source", operation.get("source"));
        fields.put(operation.getString("field"), kept.put(version));
    }

    /** A field's value is its version with the lowest id, as the app reads it. */
    private static String value(JSONObject record, String field) throws JSONException {
        JSONArray versions = record.getJSONObject("fields").optJSONArray(field);
        String id = null, value = "";
        for (int i = 0; versions != null && i < versions.length(); i++) {
            JSONObject version = versions.getJSONObject(i);
            if (id == null || version.getString("id").compareTo(id) < 0) {
                id = version.getString("id");
                value = version.getString("value");
            }
        }
        return value;
    }

    private static boolean visible(JSONObject data, JSONObject record, String account) throws JSONException {
        if (record.getString("home").equals(account)) return true;
        List<String> tags = new ArrayList<>();
        if (record.getString("kind").equals("tag")) tags.add(record.getString("id"));
        else if (!value(record, "tags").isEmpty()) {
            JSONArray ids = new JSONArray(value(record, "tags"));
            for (int i = 0; i < ids.length(); i++) tags.add(ids.getString(i));
        }
        for (String tag : tags) {
            JSONObject share = data.getJSONObject("shares").optJSONObject(tag);
            if (share != null && contains(share.getJSONArray("members"), account)) return true;
        }
        return false;
    }

    private static JSONArray view(JSONObject data, String account) throws JSONException {
        TreeMap<String, JSONObject> seen = new TreeMap<>();
        JSONObject records = data.getJSONObject("records");
        for (Iterator<String> it = records.keys(); it.hasNext(); ) {
            JSONObject record = records.getJSONObject(it.next());
            if (visible(data, record, account)) seen.put(record.getString("id"), new JSONObject().put("id", record.getString("id"))
                .put("kind", record.getString("kind")).put("fields", record.getJSONObject("fields")));
        }
        return new JSONArray(seen.values());
    }

    /** Finds a visible, live tag record by id or by name. */
    private static String tag(JSONObject data, String tag, String account) throws Exception {
        JSONObject records = data.getJSONObject("records");
        for (Iterator<String> it = records.keys(); it.hasNext(); ) {
            JSONObject record = records.getJSONObject(it.next());
            if (record.getString("kind").equals("tag") && !value(record, "deleted").equals("true") && visible(data, record, account)
                && (record.getString("id").equals(tag) || value(record, "name").equals(tag))) return record.getString("id");
        }
        throw new Failure("sharingUnavailable");
    }

    private static String tagName(JSONObject data, String tag) throws JSONException {
        JSONObject record = data.getJSONObject("records").optJSONObject(tag);
        return record == null ? "" : value(record, "name");
    }

    /** An invitation by id (a personal one only for its recipient) or by its link code. */
    private static JSONObject invite(JSONObject invites, JSONObject request, String account) throws Exception {
        String id = request.optString("invitation");
        String code = request.optString("tag");
        for (Iterator<String> it = invites.keys(); it.hasNext(); ) {
            JSONObject invite = invites.getJSONObject(it.next());
            boolean mine = invite.getString("recipient").isEmpty() || invite.getString("recipient").equals(account);
            if (mine && (invite.getString("id").equals(id) || !code.isEmpty() && invite.getString("code").equals(code))) return invite;
        }
        throw new Failure("sharingUnavailable");
    }

    private static JSONObject invitation(JSONObject data, JSONObject invite) throws JSONException {
        return new JSONObject().put("id", invite.getString("id")).put("name", tagName(data, invite.getString("tag")))
            .put("inviter", person(data.getJSONObject("accounts").getJSONObject(invite.getString("inviter"))));
    }

    private static JSONObject person(JSONObject account) throws JSONException {
        return new JSONObject().put("id", account.getString("id")).put("name", account.getString("name"))
            .put("handle", account.getString("handle"));
    }

    private static boolean contains(JSONArray array, String value) throws JSONException {
        for (int i = 0; i < array.length(); i++) if (array.getString(i).equals(value)) return true;
        return false;
    }

    private static JSONArray without(JSONArray array, String value) throws JSONException {
        JSONArray rest = new JSONArray();
        for (int i = 0; i < array.length(); i++) if (!array.getString(i).equals(value)) rest.put(array.getString(i));
        return rest;
    }

    private static String sha256(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) hex.append(String.format("%02x", b));
        return hex.toString();
    }

    private static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    /** Writes beside the target and renames, so a reader never sees half a file. */
    private static void write(File file, String text) throws IOException {
        File next = new File(file.getPath() + ".new");
        Files.write(next.toPath(), text.getBytes(StandardCharsets.UTF_8));
        if (!next.renameTo(file)) throw new IOException("cannot replace " + file);
    }
}
