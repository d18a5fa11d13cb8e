// Stand-in for the maker's utility library (not available here): only what this project calls.
package com.zennerix.warcar.message;

import java.util.List;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * A notice to people: its text and who gets it (null for the sender's default receivers).
 */
@Data
@NoArgsConstructor
public class Message {

    private String content;

    private List<String> tos;

    public Message(String content) {
        this.content = content;
    }
}
