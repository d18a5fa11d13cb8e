/*
 * Manages AdTicketTagConf rows per ticket as well as by primary key, and answers tag queries in
 * both directions: the tags of a ticket and the tickets carrying a tag code.
 */
package com.zennerix.adsmanager.dal.mapper.adkeeper;

import com.zennerix.adsmanager.model.dao.adkeeper.AdTicketTagConf;
import com.zennerix.adsmanager.model.dao.adkeeper.AdTicketTagConfDO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface AdTicketTagConfMapper {
    int deleteByPrimaryKey(Long id);

    int insert(AdTicketTagConf record);

    int insertSelective(AdTicketTagConf record);

    AdTicketTagConf selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(AdTicketTagConf record);

    int updateByPrimaryKey(AdTicketTagConf record);

	/**
	 * The tag strings are bound as tags together with the one ticketId.
	 */
	Integer addBatch(@Param("tags") List<String> tag, @Param("ticketId") Long ticketId);

	Integer deleteByTicketId(Long ticketId);

	List<AdTicketTagConf> findByTicketId(Long ticketId);

    List<Long> findTicketIds(@Param("code") Integer tagCode);

	List<AdTicketTagConfDO> findTicketBelongCodeName(@Param("ticketIds") List<Long> ticketList , @Param("tagType") Integer tagType);

    List<Long> findTicketIdsByCode(@Param("code") String tag);

	List<Long> findTicketIdsByCodeWarn(@Param("code") String tag);

	/**
	 * Returns a single String, so MyBatis yields null when nothing matches and throws if the
	 * statement produces more than one row.
	 */
	String findTicketTag(@Param("ticketId") Long id);

    List<Integer> findTicketAttributeTag(@Param("ticketId") Long ticketId);


    List<Long> findTicketIdByTagCode(Integer propertyCode);
}
