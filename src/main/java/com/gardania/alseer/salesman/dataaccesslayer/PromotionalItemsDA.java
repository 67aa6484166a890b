package com.gardania.alseer.salesman.dataaccesslayer;

public class PromotionalItemsDA extends BaseDA {
}
