package com.example.c.view.slderbar;

/**
 * An entry of a letter-indexed list: its name and its sort letter ("@", "A".."Z" or "#").
 */
public class SortModel {

    private String name;
    private String sortLetters;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
