package com.amazon.gamehub.cda;

import android.content.Context;
import android.content.Intent;

import com.amazon.firecard.Card;
import com.amazon.firecard.action.AndroidIntentAction;
import com.amazon.firecard.card.CardTarget;
import com.amazon.firecard.card.CardType;
import com.amazon.firecard.producer.CardProducerClient;
import com.amazon.firecard.template.AppMetricMetadata;
import com.amazon.firecard.template.TvAppItemTemplate;
import com.amazon.firecard.template.utils.SerializationHelper;
import com.amazon.firecard.utility.Compression;
import com.amazon.gamehub.metrics.dcm.MetricsConstants;
import com.amazon.gamehub.metrics.dcm.MinervaMetricsHelper;
import com.amazon.gamehub.prefs.GenericSharedPrefs;
import com.amazon.gamehub.widgets.models.RecentsCardData;
import com.facebook.common.internal.Objects;
import com.google.common.collect.ImmutableList;

import java.util.Collections;
import java.util.List;

import timber.log.Timber;

/** Class that acts as an interface between GameHub businessLogic and Card-Data Api. */
public class CdaClient {
  // Preference key for if CDA was initialized.
  private static final String CDA_INITIALIZED_KEY = "cda_initialized";

  private final Context context;
  private final CardProducerClient cardProducerClient;
  private final GenericSharedPrefs genericSharedPrefs;

  public CdaClient(Context context, GenericSharedPrefs genericSharedPrefs) {
    this.context = context;
    this.genericSharedPrefs = genericSharedPrefs;
    // The producer client gets the application context, so it does not hold on to a shorter-lived
    // context that was passed in.
    this.cardProducerClient = CardProducerClient.create(context.getApplicationContext());
  }

  /** Clears previously pushed cards in CDA. Noop if already initialized. */
  public synchronized void initialize() {
    // The flag is kept in shared prefs. The clear below therefore runs once across process
    // restarts, until reset() sets the flag back to false.
    if (genericSharedPrefs.getBoolean(CDA_INITIALIZED_KEY, false)) {
      return;
    }

    Timber.i("Initializing CDA.");

    try {
      // Replacing everything with an empty list removes every card this producer pushed earlier.
      cardProducerClient.replaceAll(Collections.emptyList());
      // The flag is set only after replaceAll succeeds. If it throws, the flag stays false and the
      // next initialize() tries again.
      genericSharedPrefs.setBoolean(CDA_INITIALIZED_KEY, true);
      Timber.i("Successfully initialized CDA.");
      MinervaMetricsHelper.incrementCount(MetricsConstants.METRIC_CDA_CLIENT_INITIALIZE_SUCCESS);
    } catch (Exception exception) {
      Timber.i("Failed to initialize CDA.");
      MinervaMetricsHelper.incrementCount(MetricsConstants.METRIC_CDA_CLIENT_INITIALIZE_FAILURE);
    }
  }

  /** Marks CDA as not initialized, so the next initialize() clears it again. */
  public synchronized void reset() {
    genericSharedPrefs.setBoolean(CDA_INITIALIZED_KEY, false);
  }

  private String getRecentsCardId() {
    return CardTarget.createTargetPath(
        CardTarget.TARGET_HOME_RECENTS, context.getPackageName());
  }

  /**
   * Adds a card to the recents row.
   *
   * @param recentsCard the recents CardData to add
   * @param createTimeMillis create time of the card
   * @return true if the card was added.
   */
  public boolean pushRecentsCard(RecentsCardData recentsCard, long createTimeMillis) {
    Timber.i("Started adding card to recent row CDA.");
    try {
      String packageName = context.getPackageName();
      // The card id comes only from the package name, so each push replaces the single recents
      // card. removeRecentsCard() deletes that same id.
      String cardId = getRecentsCardId();

      // Build minerva metric metadata.
      AppMetricMetadata metricMetadata =
          new AppMetricMetadata.Builder().withPageTypeId(packageName).withRefTag(packageName).build();

      // build click action behavior
      AndroidIntentAction primaryAction =
          new AndroidIntentAction.Builder(
                  Intent.ACTION_VIEW,
                  AndroidIntentAction.LaunchMode.ACTIVITY,
                  recentsCard.getLaunchActionTitle())
              .withPackage(packageName)
              .withCategory(Intent.CATEGORY_DEFAULT)
              .withUri(Objects.firstNonNull(
                      recentsCard.getLaunchActionDeeplink(),
                      "amzn://com.amazon.gamehub/home?source=recents"))
              .withFlag(Intent.FLAG_ACTIVITY_CLEAR_TASK)
              .build();

      // build the tv-app-item-template
      TvAppItemTemplate template =
          new TvAppItemTemplate.Builder()
              .withItemId(packageName)
              .withDisplayName(recentsCard.getTitle())
              .withMetricMetadata(metricMetadata)
              .withImageUrl(recentsCard.getThumbnailUrl())
              .withMiniDetailsOurPrice(recentsCard.getManageDescription())
              .withMiniDetailsText(recentsCard.getDescription())
              .withMiniDetailsBackgroundImageUrl(recentsCard.getMiniDetailsBackgroundImageUrl())
              .withPrimaryAction(primaryAction)
              .build();

      // The template is serialized to a string and then gzipped. compress() returns null for an
      // empty string.
      byte[] templateCompressed =
          Compression.compress(new SerializationHelper().writeObjectAsString(template));

      Card.Builder cardBuilder =
          new Card.Builder(
                  packageName,
                  cardId,
                  CardTarget.TARGET_LIBRARY_RECENTS,
                  templateCompressed,
                  0)
              .withGroupId(CardType.ITEM.getTypeString())
              .withCreateTime(createTimeMillis);

      // Pushes a list holding just this one card.
      cardProducerClient.push(ImmutableList.of(cardBuilder.build()));

      Timber.i("Finished adding card to recent row CDA.");
      return true;
    } catch (Exception exception) {
      // Any failure while building or pushing the card is logged and reported as false, not
      // thrown.
      Timber.e(exception, "Exception while adding card to recent row CDA");
      return false;
    }
  }

  /**
   * Removes the recents carousel card.
   *
   * @return true if the card was deleted.
   */
  public boolean removeRecentsCard() {
    // Uses the same id that pushRecentsCard() produces, so it removes exactly that card.
    return removeCards(ImmutableList.of(getRecentsCardId()));
  }

  /**
   * Removes cards by id.
   *
   * @param cardIds list of card ids to remove from CDA.
   * @return true if the cards were deleted.
   */
  public boolean removeCards(List<String> cardIds) {
    Timber.i("Started removing cards from CDA: %s", cardIds);
    try {
      // A failed delete is logged and reported as false, never thrown.
      cardProducerClient.delete(cardIds);
      Timber.i("Finished removing cards from CDA.");
      return true;
    } catch (Exception exception) {
      Timber.e(exception, "Exception while removing cards from recent row CDA");
      return false;
    }
  }
}
