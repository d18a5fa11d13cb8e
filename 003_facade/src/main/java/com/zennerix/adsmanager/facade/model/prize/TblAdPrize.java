package com.zennerix.adsmanager.facade.model.prize;

import java.io.Serializable;

import lombok.Data;

@Data
public class TblAdPrize implements Serializable {

    private static final long serialVersionUID = 1L;
}
