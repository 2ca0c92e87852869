package com.amazon.firecard.cda.contract;

import android.app.ActivityManager;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Binder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.amazon.firecard.utility.FireLog;
import com.amazon.firecard.utility.RuntimeUtils;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * A helper class for handling CDA URIs.
 *
 * It gives easy access to the individual parts of a CDA URI and helps build those URIs.
 */
public class UriHelper {
    private static final String TAG = FireLog.getTag(UriHelper.class);

    /**
     * A value that represents a filter is not in effect. This is different than empty string.
     */
    public static final String UNFILTERED = null;

    /**
     * Check the uri to make sure this is a valid CDA uri.
     * @param context The application context
     * @param uri An incoming CDA uri
     * @return true if the URI is valid, false otherwise
     */
    public static boolean validateCdaUri(@Nullable Context context, @Nullable Uri uri) {
        return validateCdaUri(context, uri, null);
    }

    /**
     * Check the uri to make sure this is a valid CDA uri.
     * @param context The application context
     * @param uri An incoming CDA uri
     * @param msg An extra message added to the report of an invalid URI
     * @return true if the URI is valid, false otherwise
     */
    public static boolean validateCdaUri(@Nullable Context context,
                                         @Nullable Uri uri,
                                         @Nullable String msg) {
        // Scheme and authority must match these lowercase literals exactly, and a null URI is
        // always invalid. Debuggable builds throw here, so an invalid URI fails fast; other builds
        // log it and return false.
        if (uri == null
                || !"content".toLowerCase().equals(uri.getScheme())
                || !"com.amazon.firecard.deviceagent.provider".toLowerCase()
                    .equals(uri.getAuthority())) {
            // The calling pid is looked up among running processes only to make the report easier
            // to trace.
            String message = "Got an invalid CDA URI: " + uri + ", currentThread="
                    + Thread.currentThread().getName() + ", " + "callingProcess=" +
                    findProcessName(context, Binder.getCallingPid());
            if (msg != null) {
                message += ", msg=" + msg;
            }

            if (RuntimeUtils.isDebuggable()) {
                throw new RuntimeException(message);
            }

            Log.wtf(TAG, message, new IllegalArgumentException());
            return false;
        }
        return true;
    }

    @NonNull
    private static String findProcessName(Context context, int pid) {
        // The first running process with a matching pid wins, and "unknown" is returned when none
        // matches.
        if (context == null) {
            return "unknown";
        }
        List<ActivityManager.RunningAppProcessInfo> processes =
                ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE))
                        .getRunningAppProcesses();
        if (processes == null) {
            return "unknown";
        }
        for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : processes) {
            if (runningAppProcessInfo.pid == pid) {
                return runningAppProcessInfo.processName;
            }
        }
        return "unknown";
    }

    /**
     * Do not address a specific card or actor.
     *
     * @param producerId the publisher that owns / sent the card
     * @return the URI for a particular publisher
     */
    public static Uri createUriForProducer(
            @NonNull String producerId) {
        // Overriding the default global actor with UNFILTERED makes the URI cover every actor of
        // this producer.
        return createCdaBuilder()
                .withProducerId(producerId)
                .withActorId(UNFILTERED)
                .build();
    }

    /**
     * A key missing from blobInfoKey gives null, which the builder writes as UNSPECIFIED, leaving
     * that part unfiltered.
     */
    public static Uri createUriForCard(ContentValues blobInfoKey) {
        String producer = blobInfoKey.getAsString("producer_id");
        String cardId = blobInfoKey.getAsString("card_id");
        return createUriForCard(producer, cardId);
    }

    /**
     * Do not address a specific actor. But we still make it clear that it is intended for
     * the specified card.
     *
     * @param producerId the publisher that owns / sent the card
     * @param cardId the card this URI pertains to
     * @return the URI for particular card
     */
    public static Uri createUriForCard(@NonNull String producerId,
                                       @NonNull String cardId) {
        return createCdaBuilder()
                .withProducerId(producerId)
                .withCardId(cardId)
                .withActorId(UNFILTERED)
                .build();
    }

    /**
     * @param groupId The group (of cards)
     * @return URI for a group
     */
    public static Uri createUriForGroup(@NonNull String groupId) {
        return createCdaBuilder()
                .withGroup(groupId)
                .withActorId(UNFILTERED)
                .build();
    }

    @NonNull
    public static Uri createUriForActor(@Nullable String actorId) {
        return createCdaBuilder()
                 .withActorId(actorId)
                 .build();
    }

    /**
     * @return the URI for an actor<->target
     */
    @NonNull
    public static Uri createUriForActorTarget(
            @Nullable String actorId,
            @NonNull String targetId) {
        return createCdaBuilder()
                .withActorId(actorId)
                .withTarget(targetId)
                .build();
    }

    public static Uri createUriForTarget(String targetContact) {
        return createCdaBuilder()
                .withTarget(targetContact)
                .withActorId(UNFILTERED)
                .build();
    }

    public static UriHelper.UriBuilder createCdaBuilder() {
        return new UriHelper.UriBuilder();
    }

    /**
     * Parses a CDA URI. The path segments map, in order, to the values of UriKeys; a segment
     * equal to UNSPECIFIED leaves that key unfiltered. Query parameters carry the UriOptions.
     */
    public static class ParsedUri {
        /**
         * Holds only filtered values. A path segment equal to UNSPECIFIED is left out, so its
         * getter returns null, which equals UNFILTERED.
         */
        private final EnumMap<UriHelper.UriKeys, String> uriMap =
                new EnumMap<>(UriHelper.UriKeys.class);

        /**
         * Records every key that had a path segment, including UNSPECIFIED ones. getActorId uses
         * this to tell an unfiltered actor (segment present, returns null) from a path too short
         * to reach ACTOR (returns "global").
         */
        private final EnumSet<UriHelper.UriKeys> presentKeys = EnumSet.noneOf(UriHelper.UriKeys.class);

        private final EnumMap<UriHelper.UriOptions, String> options =
                new EnumMap<>(UriHelper.UriOptions.class);

        public ParsedUri(Uri uri) {
            if (uri == null) {
                return;
            }

            Iterator<String> pathIterator = uri.getPathSegments().iterator();
            // Segments are matched to keys by position in UriKeys order. Reordering the enum
            // changes how every existing URI is read. Extra segments are ignored.
            for (UriHelper.UriKeys key : UriHelper.UriKeys.values()) {
                if (!pathIterator.hasNext()) {
                    break;
                }

                String value = pathIterator.next();
                if (!UriHelper.UriKeys.UNSPECIFIED.equals(value)) {
                    uriMap.put(key, value);
                }

                presentKeys.add(key);
            }

            // Only the presence of an option matters. NO_SYNC is written with an empty value, and
            // getQueryParameter returns "" rather than null for it, so it still counts as set.
            for (UriHelper.UriOptions options : UriHelper.UriOptions.values()) {
                String paramName = options.name();
                String value = uri.getQueryParameter(paramName);
                if (value != null) {
                    this.options.put(options, value);
                }
            }
        }

        public String getActorId() {
            if (presentKeys.contains(UriHelper.UriKeys.ACTOR)) {
                return uriMap.get(UriHelper.UriKeys.ACTOR);
            }

            // Matches the builder's default actor, so a URI without an actor segment reads as the
            // global actor.
            return "global";
        }

        public String getTargetId() {
            return uriMap.get(UriHelper.UriKeys.TARGET);
        }

        public String getGroupId() {
            return uriMap.get(UriHelper.UriKeys.GROUP);
        }

        public void setProducerId(String producerId) {
            uriMap.put(UriHelper.UriKeys.PRODUCER, producerId);
        }

        public String getProducerId() {
            return uriMap.get(UriHelper.UriKeys.PRODUCER);
        }

        public String getCardId() {
            return uriMap.get(UriHelper.UriKeys.CARD);
        }

        public boolean isSyncSuppressed() {
            return options.containsKey(UriHelper.UriOptions.NO_SYNC);
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append(getClass().getSimpleName()).append("(");

            Iterator<UriHelper.UriKeys> it = uriMap.keySet().iterator();
            while (it.hasNext()) {
                UriHelper.UriKeys uriKey = it.next();
                sb.append(uriKey.name()).append("=");
                // The card id is passed through RuntimeUtils.obscure before it goes into the
                // string, while the other parts appear as they are.
                sb.append(UriHelper.UriKeys.CARD.equals(uriKey) ?
                        RuntimeUtils.obscure(uriMap.get(uriKey)) :
                        uriMap.get(uriKey));

                if (it.hasNext()) {
                    sb.append(", ");
                }
            }
            sb.append(")");
            return sb.toString();
        }
    }

    /**
     * The path segments of a CDA URI, in order.
     */
    enum UriKeys {
        TARGET,
        GROUP,
        PRODUCER,
        CARD,
        ACTOR;

        static final String UNSPECIFIED = "com.amazon.firecarddeviceagent.UNSPECIFIED";
    }

    enum UriOptions {
        NO_SYNC
    }

    /**
     * Builds a CDA URI from the path parts, in UriKeys order, and the optional query parameters.
     */
    public static class UriBuilder {

        private final Uri.Builder uriBuilder =
                new Uri.Builder().scheme("content").authority("com.amazon.firecard.deviceagent.provider");

        private final EnumMap<UriHelper.UriKeys, String> pathParts =
                new EnumMap<>(UriHelper.UriKeys.class);

        private final EnumMap<UriHelper.UriOptions, String> options =
                new EnumMap<>(UriHelper.UriOptions.class);

        /**
         * Builders start with the global actor. Factories that call withActorId(UNFILTERED)
         * replace it with null, and build writes null as UNSPECIFIED, so those URIs match every
         * actor.
         */
        public UriBuilder() {
            // The actor defaults to global.
            this.pathParts.put(UriHelper.UriKeys.ACTOR, "global");
        }

        /**
         * Copies each parsed part. A source URI with no actor segment gets "global" here, through
         * getActorId.
         */
        public UriBuilder(@NonNull Uri uri) {
            ParsedUri parsedUri = new ParsedUri(uri);
            withCardId(parsedUri.getCardId());
            withProducerId(parsedUri.getProducerId());
            withTarget(parsedUri.getTargetId());
            withActorId(parsedUri.getActorId());
            withGroup(parsedUri.getGroupId());

            if (parsedUri.isSyncSuppressed()) {
                withNoSync();
            }
        }

        public Uri build() {
            for (UriHelper.UriKeys uriKey : UriHelper.UriKeys.values()) {
                String part = pathParts.get(uriKey);
                // Every key is always written, null as UNSPECIFIED, so each built URI has exactly
                // five segments in UriKeys order, as ParsedUri expects. For example,
                // createUriForProducer("p") gives the path
                // UNSPECIFIED/UNSPECIFIED/p/UNSPECIFIED/UNSPECIFIED.
                if (Objects.equals(part, UNFILTERED)) {
                    part = UriHelper.UriKeys.UNSPECIFIED;
                }
                uriBuilder.appendPath(part);
            }

            for (Map.Entry<UriHelper.UriOptions, String> pathPart : options.entrySet()) {
                uriBuilder.appendQueryParameter(pathPart.getKey().name(), pathPart.getValue());
            }

            return uriBuilder.build();
        }

        public UriBuilder withProducerId(String producerId) {
            return withPathPart(UriHelper.UriKeys.PRODUCER, producerId);
        }

        public UriBuilder withCardId(String cardId) {
            return withPathPart(UriHelper.UriKeys.CARD, cardId);
        }

        @NonNull
        public UriBuilder withActorId(@Nullable String actorId) {
            return withPathPart(UriHelper.UriKeys.ACTOR, actorId);
        }

        public UriBuilder withGroup(String group) {
            return withPathPart(UriHelper.UriKeys.GROUP, group);
        }

        public UriBuilder withTarget(String targetContact) {
            return withPathPart(UriHelper.UriKeys.TARGET, targetContact);
        }

        private UriHelper.UriBuilder withPathPart(UriHelper.UriKeys key, String value) {
            this.pathParts.put(key, value);
            return this;
        }

        public UriBuilder withNoSync() {
            // The value is empty because readers check only whether the parameter is present.
            this.options.put(UriHelper.UriOptions.NO_SYNC, "");
            return this;
        }
    }

    /**
     * The helper class to build a query.
     */
    public static class Query {
        private static final String AND = " AND ";
        private static final String OR = " OR ";

        public final String selection;

        public final String[] selectionArgs;

        public Query(String selection, String[] selectionArgs) {
            this.selection = selection;
            this.selectionArgs = selectionArgs;
        }

        public static UriHelper.Query fromUri(Uri uri) {
            return fromUri(new ParsedUri(uri));
        }

        /**
         * Builds a selection from the filtered parts of the URI. Global and fallback actors
         * are always included when an actor is filtered, except for the fallback actor itself.
         */
        public static UriHelper.Query fromUri(ParsedUri uri) {
            // Each filtered part adds one clause and its arguments in the same order, so
            // placeholders and arguments stay aligned. With nothing filtered, the selection is ""
            // and there are no arguments.
            List<String> selections = new ArrayList<>(2);
            List<String> selectionArgs = new ArrayList<>(2);

            if (!Objects.equals(uri.getProducerId(), UNFILTERED)) {
                selections.add("producer_id=?");
                selectionArgs.add(uri.getProducerId());
            }

            if (!Objects.equals(uri.getCardId(), UNFILTERED)) {
                selections.add("card_id=?");
                selectionArgs.add(uri.getCardId());
            }

            // getActorId returns "global" when the path has no actor segment, so such a URI is
            // still limited to the global and fallback actors.
            String actorId = uri.getActorId();
            if (!Objects.equals(actorId, UNFILTERED)) {
                // The fallback actor matches only itself. Global also matches fallback. Any other
                // actor also matches both. For example, actor "a1" gives "actor_id IN (?, ?, ?)"
                // with arguments global, fallback, a1.
                if ("fallback".equals(actorId)) {
                    selections.add("actor_id=?");
                    selectionArgs.add(actorId);
                } else if ("global".equals(actorId)) {
                    selections.add("actor_id IN (?, ?)");
                    selectionArgs.add("global");
                    selectionArgs.add("fallback");
                } else {
                    selections.add("actor_id IN (?, ?, ?)");
                    selectionArgs.add("global");
                    selectionArgs.add("fallback");
                    selectionArgs.add(actorId);
                }
            }

            if (!Objects.equals(uri.getGroupId(), UNFILTERED)) {
                selections.add("group_id=?");
                selectionArgs.add(uri.getGroupId());
            }

            if (!Objects.equals(uri.getTargetId(), UNFILTERED)) {
                selections.add("target=?");
                selectionArgs.add(uri.getTargetId());
            }

            return new UriHelper.Query(
                    TextUtils.join(AND, selections),
                    selectionArgs.toArray(new String[selectionArgs.size()]));
        }

        public UriHelper.Query and(UriHelper.Query that) {
            return combine(AND, that);
        }

        public UriHelper.Query or(UriHelper.Query that) {
            return combine(OR, that);
        }

        private UriHelper.Query combine(String operator, UriHelper.Query that) {
            // An empty side returns the other query instance unchanged, so no empty "()" group is
            // ever produced.
            if (TextUtils.isEmpty(this.selection)) {
                return that;
            }

            if (TextUtils.isEmpty(that.selection)) {
                return this;
            }

            // Each side is wrapped in parentheses so that mixing AND and OR keeps each side's own
            // grouping. For example, "a=?" combined with "b=? OR c=?" through and gives "(a=?) AND
            // (b=? OR c=?)".
            String newSelection = "(" + this.selection + ")" + operator + "(" + that.selection + ")";
            String[] newSelArgs =
                    new String[this.selectionArgs.length + that.selectionArgs.length];

            // This query's arguments come first, matching the order of the placeholders in
            // newSelection.
            System.arraycopy(this.selectionArgs, 0, newSelArgs, 0, this.selectionArgs.length);
            System.arraycopy(
                    that.selectionArgs,
                    0,
                    newSelArgs,
                    this.selectionArgs.length,
                    that.selectionArgs.length);
            return new UriHelper.Query(newSelection, newSelArgs);
        }
    }
}
