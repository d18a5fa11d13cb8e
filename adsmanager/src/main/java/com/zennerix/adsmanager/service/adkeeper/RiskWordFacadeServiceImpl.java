/*
 * Answers the facade's word-list call as a REST controller by returning whatever the injected
 * RiskWordService gives, unchanged; nothing is cached or filtered here.
 */
package com.zennerix.adsmanager.service.adkeeper;

import com.zennerix.adsmanager.facade.service.RiskWordFacadeService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RestController;

/**
 * Serves RiskWordFacadeService (ADSMANAGER): the enabled sensitive words.
 */
@RestController
public class RiskWordFacadeServiceImpl implements RiskWordFacadeService {

    @Autowired
    private RiskWordService riskWordService;

    @Override
    public List<String> getRiskWordList() {
        return riskWordService.getRiskWordList();
    }
}
