package com.zennerix.adsmanager.model.dto.overseas;

import com.zennerix.adsmanager.model.dao.overseas.OverseasOfflineAdvert;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.List;

/**
 * One message of offline ads to sync. A split batch arrives in parts sharing one batchId.
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class OverseasOfflineAdSyncDto implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Larger ids are newer batches.
     */
    private Long batchId;

    /**
     * Whether this message is one part of a split batch.
     */
    private Boolean part;

    /**
     * Number of records the whole batch holds.
     */
    private Integer total;

    /**
     * How long to wait for the rest of the batch, in milliseconds.
     */
    private Long time;

    /**
     * Moment (epoch milliseconds) after which a partial batch is synced anyway.
     */
    private Long expireTime;

    private List<OverseasOfflineAdvert> data;
}
