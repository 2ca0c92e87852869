/*
 * Lombok-built data holder pairing a page size with a start index.
 */
package com.amazon.gamehub.proxy.model.page;

import lombok.Builder;
import lombok.Data;

@Builder
@Data
class Pagination {
    private int pageSize;
    private int startIndex;
}
