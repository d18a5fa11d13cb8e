-- Stand-in server's tables: the data its routes answer from, and what the programs sent to it.
CREATE TABLE IF NOT EXISTS received_request (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    route VARCHAR(255) NOT NULL,
    query TEXT,
    body LONGTEXT,
    created DATETIME(3) NOT NULL
);
