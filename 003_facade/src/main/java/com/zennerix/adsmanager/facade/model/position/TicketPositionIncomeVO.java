package com.zennerix.adsmanager.facade.model.position;

import java.io.Serializable;

import lombok.Data;

@Data
public class TicketPositionIncomeVO implements Serializable {

    private static final long serialVersionUID = 1L;
}
