/*
 * Immutable holder for the account details gathered by AccountSummaryClient.getAccountSummary.
 * Lombok's @Data supplies getters, equals, hashCode and toString over the five final fields, and
 * any field except buildVersion may be null.
 */
package com.amazon.gamehub.map.account;

import lombok.Data;

@Data
public class AccountSummary {
    private final String accountPool;
    private final String buildVersion;
    private final String countryOfResidence;
    private final String directedId;
    private final String preferredMarketplaceId;

    public AccountSummary(String accountPool, String buildVersion,
                          String countryOfResidence, String directedId,
                          String preferredMarketplaceId) {
        this.accountPool = accountPool;
        this.buildVersion = buildVersion;
        this.countryOfResidence = countryOfResidence;
        this.directedId = directedId;
        this.preferredMarketplaceId = preferredMarketplaceId;
    }
}
